package com.norbetro.srysbfq.module.home_page.privacy_gallery

import java.io.File
import toast.ToastUtils

/**
 * Answer of the delete hint: on confirm, each selected photo loses its hidden copy and its row.
 */
class DeleteFileCallback(
    private val page: PrivacyGalleryListFragment
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (!confirmed) return
        val selected = page.viewModel.items.filter { it.isSelect.get() }
        selected.forEach { photo ->
            photo.imgUrl?.let { File(it).delete() }
            photo.delete()
        }
        ToastUtils.showToast(page, "已删除" + selected.size + "个文件")
        ActionCallback(page)()
    }
}
