package com.norbetro.srysbfq.module.home_page.privacy_gallery

import android.os.Environment
import java.io.File
import toast.ToastUtils

/**
 * Answer of the export hint: on confirm, each selected photo goes back to the phone (where it was
 * picked from, else the public Pictures folder) and leaves the safe, file and row.
 */
class ExportFileCallback(
    private val page: PrivacyGalleryListFragment
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (!confirmed) return
        var exported = 0
        page.viewModel.items.filter { it.isSelect.get() }.forEach { photo ->
            val hidden = File(photo.imgUrl ?: return@forEach)
            val target = photo.sourcePath?.let { File(it) } ?: File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                photo.imgName ?: hidden.name
            )
            // A photo that cannot be written back stays in the safe.
            val copied = runCatching {
                target.parentFile?.mkdirs()
                hidden.copyTo(target, overwrite = true)
            }.isSuccess
            if (copied) {
                hidden.delete()
                photo.delete()
                exported++
            }
        }
        ToastUtils.showToast(page, "已导出" + exported + "个文件至手机")
        ActionCallback(page)()
    }
}
