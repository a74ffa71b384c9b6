/*
 * Runs as a suspend function given a CoroutineScope. invoke picks a file named by the current
 * time, collects VideoDownloader's flow and updates the text of the fragment's loadingDialog on
 * each Progress. Success writes the path and status into the entity and saves it; Error only logs
 * and toasts, and the row is not saved. Both endings dismiss the dialog.
 */
package com.norbetro.srysbfq.module.water_mark.analysis_video

import android.os.Environment
import com.norbetro.srysbfq.db.entity.WMFileEntity
import com.norbetro.srysbfq.util.download.DownloadStatus
import com.norbetro.srysbfq.util.download.VideoDownloader
import kotlinx.coroutines.CoroutineScope
import logging.LogHolder
import toast.ToastUtils
import java.io.File

/**
 * Downloads the entity's video into the app's Movies folder behind the fragment's loading dialog,
 * then stores the row with its path and status 1 and tells where it went.
 */
class SaveVideoCoroutine(
    private val wmFileEntity: WMFileEntity,
    private val fragment: AnalysisVideoFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val context = fragment.requireContext()
        // getExternalFilesDir returns null when external storage is unavailable, and internal
        // storage is used then.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: context.filesDir
        val file = File(dir, "wm_${System.currentTimeMillis()}.mp4")
        // A null url becomes an empty string, which the request builder rejects inside the flow,
        // so it ends as an Error status.
        VideoDownloader.download(wmFileEntity.url.orEmpty(), file).collect { status ->
            when (status) {
                is DownloadStatus.Progress -> showProgress(status.percent)
                is DownloadStatus.Success -> {
                    wmFileEntity.path = status.file.path
                    wmFileEntity.status = 1
                    wmFileEntity.save()
                    // flowOn moves only the download, so this dismissal and the toasts run in the
                    // context the caller collects in.
                    fragment.loadingDialog.dismissAllowingStateLoss()
                    ToastUtils.showToast(fragment, "已保存至：${wmFileEntity.path}")
                }
                is DownloadStatus.Error -> {
                    LogHolder.logger.error(status.throwable)
                    fragment.loadingDialog.dismissAllowingStateLoss()
                    ToastUtils.showToast(fragment, "保存失败，请重试")
                }
            }
        }
    }

    /** Shows the percent under the dialog's message, e.g. "下载中：42%". */
    private fun showProgress(percent: Int) {
        val dialog = fragment.loadingDialog
        // VideoDownloader sends 100 only after the copy ends, so this text shows just before
        // Success.
        if (percent == 100) {
            dialog.textView?.text = "加载完成!~"
        } else {
            dialog.textView?.text = "${dialog.message}：$percent%"
        }
    }
}
