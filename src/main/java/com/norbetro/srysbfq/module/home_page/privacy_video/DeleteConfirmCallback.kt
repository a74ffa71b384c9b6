package com.norbetro.srysbfq.module.home_page.privacy_video

import android.view.View
import java.io.File

/**
 * Answer of the delete hint: on confirm, the selected videos lose their hidden copy and their row,
 * then select mode ends and the list reloads.
 */
class DeleteConfirmCallback(
    private val fragment: PrivacyVideoListFragment
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (!confirmed) return
        val viewModel = fragment.viewModel
        val selected = viewModel.items.filter { it.isSelect.get() }
        val job = viewModel.execute {
            selected.forEach { video ->
                video.imgUrl?.let { File(it).delete() }
                video.delete()
            }
        }
        job.onSuccess {
            viewModel.resetSelection()
            fragment.binding.videoSelectNum.visibility = View.INVISIBLE
            viewModel.refresh()
        }
    }
}
