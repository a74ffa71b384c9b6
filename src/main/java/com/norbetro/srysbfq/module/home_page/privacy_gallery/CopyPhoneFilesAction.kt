package com.norbetro.srysbfq.module.home_page.privacy_gallery

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.norbetro.srysbfq.data.bean.PrivacyGallery
import com.welsalia.base.arch.LoadType
import java.io.File
import java.util.Date
import toast.ToastUtils

/**
 * Lets the user pick photos on the phone and copies each one into [targetFolder], stored as a
 * PrivacyGallery row; the list then loads again.
 */
class CopyPhoneFilesAction(
    private val fragment: PrivacyGalleryListFragment,
    private val targetFolder: File?
) : () -> Unit {
    override fun invoke() {
        val activity = fragment.requireActivity()
        // Registered on the activity's registry, since the pick starts after the page has been
        // made; the entry is dropped once the pick is back.
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(
            "copy_phone_files",
            ActivityResultContracts.GetMultipleContents()
        ) { uris ->
            launcher?.unregister()
            val folder = targetFolder
            if (uris.isEmpty() || folder == null) return@register
            folder.mkdirs()
            val imported = uris.count { uri ->
                runCatching { copyIn(activity, uri, folder) }.isSuccess
            }
            ToastUtils.showToast(fragment, "已导入" + imported + "张图片")
            fragment.viewModel.load(LoadType.FETCH)
        }
        launcher.launch("image/*")
    }

    /** Copies one picked photo under its own name (made unique in [folder]) and saves its row. */
    private fun copyIn(context: Context, uri: Uri, folder: File) {
        var name: String? = null
        var sourcePath: String? = null
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            sourcePath = uri.path
            name = uri.lastPathSegment
        } else {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (nameIndex >= 0) name = cursor.getString(nameIndex)
                    @Suppress("DEPRECATION")
                    val dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (dataIndex >= 0) sourcePath = cursor.getString(dataIndex)
                }
            }
        }
        val fileName = name?.let { File(it).name }?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
            ?: ("IMG_" + System.currentTimeMillis() + ".jpg")
        var target = File(folder, fileName)
        if (target.exists()) target = File(folder, System.currentTimeMillis().toString() + "_" + fileName)
        val input = context.contentResolver.openInputStream(uri) ?: error("cannot read $uri")
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        PrivacyGallery(Date().time, sourcePath, target.absolutePath, fileName).save()
    }
}
