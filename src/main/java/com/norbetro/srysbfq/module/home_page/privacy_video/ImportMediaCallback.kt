package com.norbetro.srysbfq.module.home_page.privacy_video

import callback.ResultCallback
import com.luck.picture.lib.entity.LocalMedia
import com.norbetro.srysbfq.data.adapter.DialogLauncher
import com.norbetro.srysbfq.data.bean.PrivacyVideo
import files.FileCopier
import java.io.File
import java.util.Date
import logging.LogHolder

/**
 * Copies each picked media file into the folder file and records a PrivacyVideo for every copy
 * that succeeds.
 */
class ImportMediaCallback(
    val fragment: PrivacyVideoListFragment,
    val file: File?
) : ResultCallback<LocalMedia> {
    override fun onCancel() {
        fragment.viewModel.resetSelection()
    }

    /**
     * Each item starts its own resolve and copy jobs, and each one shows the loading text again.
     */
    override fun onResult(imgList: ArrayList<LocalMedia?>) {
        val count = imgList.size
        val i = (0 until count)
        for (index in i) {
            val indexRef = index
            fragment.viewModel.showLoading("正在导入中,请稍后")
            val progressJob = fragment.viewModel.execute {
                fragment.viewModel.resolveFilePath(fragment.requireContext(), imgList[indexRef]!!.availablePath)
            }
            progressJob.onSuccess { extractedPath ->
                val rawFile = File(extractedPath)
                // file must be non-null here; the copy keeps the source name, so two picks with
                // the same name map to one target path.
                val targetPath = file!!.absolutePath + "/" + rawFile.name
                val targetFile = File(targetPath)
                val importJob = fragment.viewModel.execute {
                    FileCopier.copyFile(rawFile, targetFile) {}
                }
                importJob.onSuccess { _ ->
                    PrivacyVideo(Date().time, extractedPath, targetFile.absolutePath, rawFile.name).save()
                    // Once the last item is imported, offer to delete the originals
                    if (indexRef == imgList.size - 1) {
                        fragment.viewModel.hideLoading()
                        DialogLauncher.showHintDialog(fragment.requireActivity(),"小提示","有文件即将导入到当前文件，是否删除手机系统内的源文件","删除文件","保留原文件", 0) { deleteOriginal ->
                            if (deleteOriginal) {
                                // Starts one delete job for every picked item in the list.
                                imgList.map { media ->
                                    val deleteJob = fragment.viewModel.execute {
                                        fragment.viewModel.deleteSourceFile(fragment.requireContext(), media)
                                    }
                                    deleteJob.onSuccess { }
                                    deleteJob
                                }
                            }
                            fragment.viewModel.resetSelection()
                            // Reloads the list so the imported videos show.
                            fragment.viewModel.refresh()
                        }
                    }
                }
                // A failed copy is only logged and saves no record.
                importJob.onError { error ->
                    LogHolder.logger.error(error)
                }
            }
            progressJob.onError { error ->
                LogHolder.logger.error(error)
            }
        }
    }
}
