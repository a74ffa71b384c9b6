package com.norbetro.srysbfq.module.home_page.privacy_video

import android.app.Activity
import android.app.Application
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.rainy.utils.AppContextHolder
import com.norbetro.srysbfq.data.bean.PrivacyVideo
import com.norbetro.srysbfq.module.base.MYBaseListViewModel
import com.norbetro.srysbfq.module.dialog.LoadingDialog
import com.norbetro.srysbfq.module.external_dialog.ExternalDialogActivity
import files.FileCopier
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogHolder
import org.litepal.LitePal

/**
 * Supplies the stored privacy videos from LitePal and holds the selection and edit-mode state.
 */
class PrivacyVideoListViewModel(application: Application) : MYBaseListViewModel<PrivacyVideo>(application) {

    override fun loadData(): List<PrivacyVideo>? {
        val videos = LitePal.findAll(PrivacyVideo::class.java)
        return videos
    }

    // 隐私相册多选
    val rewardTime = MutableLiveData<Int>(
        AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE).let { preferences ->
            preferences.edit().apply()
            // Falls back to 0 when no reward time has been stored.
            preferences.getInt("file_reward_time", 0)
        }
    )
    val editMode = MutableLiveData(false) // 默认不处于多选模式
    val singleOrNoneSelected = MutableLiveData(true)
    val selectedCount = MutableLiveData(0)


    override fun resetSelection() {
        super.resetSelection()
        items.map {
            it.selectStatus.set(false)
            it.isSelect.set(false)
        }
        // 重置全局状态
        editMode.value = false
        // Every item was just deselected, so this is always true here.
        val singleOrNoneSelected = items.filter { it.isSelect.get() }.size <= 1
        this.singleOrNoneSelected.value = singleOrNoneSelected
    }
    // 检查或请求管理外部存储的权限
    fun checkManageStoragePermission(activity: Activity, action: () -> Unit) {
        // All-files access exists only from Android 11 (R). When it is missing, the settings
        // screen opens and the action does not run, so the caller must try again afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            intent.data = Uri.parse("package:${activity.packageName}")
            activity.startActivityForResult(intent, manageStorageRequestCode)
            ExternalDialogActivity.PermissionHintHelper.showPermissionHint(activity)
        } else {
            action()
        }
    }

    /**
     * Request code identifying the result from the all-files-access settings screen.
     */
    val manageStorageRequestCode = 2

    private var loadingDialog: LoadingDialog? = null

    /**
     * Opens the system's video picker (several at once); ImportMediaCallback copies what is picked
     * into [rootDir].
     */
    fun createAlbumThumbnailsAndVideos(rootDir: File?, activity: FragmentActivity, fragment: PrivacyVideoListFragment) {
        PictureSelector.create(activity).openGallery("video/*").forResult(ImportMediaCallback(fragment, rootDir))
    }

    /**
     * The file path behind a picked item: a path is kept; a content Uri gives the file the media
     * store knows for it, or, when there is none, a copy made in the cache.
     */
    fun resolveFilePath(context: Context, availablePath: String?): String {
        val path = availablePath ?: throw IllegalArgumentException("no path picked")
        if (path.startsWith("file://")) return Uri.parse(path).path!!
        if (!path.startsWith("content://")) return path
        val uri = Uri.parse(path)
        mediaFilePath(context, uri)?.let { if (File(it).canRead()) return it }
        val name = displayName(context, uri)?.substringAfterLast('/')?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
            ?: "video_${System.currentTimeMillis()}.mp4"
        // A folder of its own, so picks with the same name don't overwrite each other's copy.
        val copy = File(File(context.cacheDir, "picked/" + System.nanoTime()).apply { mkdirs() }, name)
        context.contentResolver.openInputStream(uri)!!.use { input ->
            copy.outputStream().use { input.copyTo(it) }
        }
        return copy.absolutePath
    }

    /**
     * Deletes the picked original: its file when there is one (the media store is told), else the
     * document or media entry behind its Uri. Returns whether something was deleted.
     */
    fun deleteSourceFile(context: Context, media: LocalMedia?): Boolean {
        val path = media?.availablePath ?: return false
        val uri = if (path.startsWith("content://")) Uri.parse(path) else null
        val filePath = when {
            uri != null -> mediaFilePath(context, uri)
            path.startsWith("file://") -> Uri.parse(path).path
            else -> path
        }
        if (filePath != null && File(filePath).delete()) {
            MediaScannerConnection.scanFile(context, arrayOf(filePath), null, null)
            return true
        }
        uri ?: return false
        return if (DocumentsContract.isDocumentUri(context, uri)) {
            DocumentsContract.deleteDocument(context.contentResolver, uri)
        } else {
            context.contentResolver.delete(uri, null, null) > 0
        }
    }

    /**
     * Copies the hidden video back to where it was picked from (to the public Movies folder when
     * that was only a cache copy), then removes the hidden copy and its row.
     */
    fun restoreVideo(context: Context, video: PrivacyVideo) {
        val hidden = File(video.imgUrl!!)
        val source = video.sourcePath?.let(::File)
        val target = if (source == null || source.absolutePath.startsWith(context.cacheDir.absolutePath)) {
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), hidden.name)
        } else {
            source
        }
        FileCopier.copyFile(hidden, target) {}
        MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath), null, null)
        hidden.delete()
        video.delete()
    }

    /**
     * Copies the hidden video into the public Movies folder; the hidden copy stays. Returns the
     * new file.
     */
    fun exportVideo(context: Context, video: PrivacyVideo): File {
        val hidden = File(video.imgUrl!!)
        val target = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), hidden.name)
        FileCopier.copyFile(hidden, target) {}
        MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath), null, null)
        return target
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private val serialIo = Dispatchers.IO.limitedParallelism(1)

    /**
     * Runs [block] off the main thread, one block at a time in the order given (ImportMediaCallback
     * relies on each copy seeing the files of the earlier ones). The callbacks set on the returned
     * task run on the main thread with its result or its error; an error with no callback is logged.
     */
    fun <T> execute(block: suspend CoroutineScope.() -> T): Task<T> {
        val task = Task<T>()
        viewModelScope.launch {
            val outcome = try {
                Result.success(withContext(serialIo) { block() })
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            task.finish(outcome)
        }
        return task
    }

    /**
     * Shows the loading dialog with [message] over the fragment set by setViewModelAction, or
     * changes its text when it already shows.
     */
    fun showLoading(message: String) {
        val shown = loadingDialog
        if (shown != null) {
            shown.arguments = Bundle().apply { putString("msg", message) }
            shown.textView?.text = message
            return
        }
        val fragment = viewModelAction ?: return
        val dialog = LoadingDialog().apply {
            arguments = Bundle().apply { putString("msg", message) }
            cancelable = false
        }
        dialog.show(fragment.childFragmentManager, "loading")
        loadingDialog = dialog
    }

    fun hideLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    /** The file the media store holds for [uri], or null when it knows none. */
    private fun mediaFilePath(context: Context, uri: Uri): String? {
        val target = if (DocumentsContract.isDocumentUri(context, uri) &&
            uri.authority == "com.android.providers.media.documents"
        ) {
            val id = DocumentsContract.getDocumentId(uri).substringAfter(':').toLongOrNull() ?: return null
            ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
        } else {
            uri
        }
        return runCatching {
            context.contentResolver.query(target, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        }.getOrNull()
    }

    private fun displayName(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }

    /**
     * A job started by [execute]: [onSuccess] and [onError] set what runs when it ends, and run at
     * once when it has already ended.
     */
    class Task<T> internal constructor() {
        private var successAction: ((T) -> Unit)? = null
        private var errorAction: ((Throwable) -> Unit)? = null
        private var outcome: Result<T>? = null

        fun onSuccess(action: (T) -> Unit): Task<T> {
            successAction = action
            outcome?.onSuccess(action)
            return this
        }

        fun onError(action: (Throwable) -> Unit): Task<T> {
            errorAction = action
            outcome?.onFailure(action)
            return this
        }

        internal fun finish(result: Result<T>) {
            outcome = result
            result.onSuccess { successAction?.invoke(it) }
            result.onFailure { error -> errorAction?.invoke(error) ?: LogHolder.logger.error(error) }
        }
    }
}
