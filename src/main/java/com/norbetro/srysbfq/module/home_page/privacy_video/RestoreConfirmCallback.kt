package com.norbetro.srysbfq.module.home_page.privacy_video

import android.view.View

/**
 * Answer of the restore hint: on confirm, the selected videos go back to where they were picked
 * from and leave the private space, then select mode ends and the list reloads.
 */
class RestoreConfirmCallback(
    private val fragment: PrivacyVideoListFragment
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (!confirmed) return
        val viewModel = fragment.viewModel
        val context = fragment.requireContext().applicationContext
        val selected = viewModel.items.filter { it.isSelect.get() }
        val job = viewModel.execute {
            selected.forEach { video -> viewModel.restoreVideo(context, video) }
        }
        job.onSuccess {
            viewModel.resetSelection()
            fragment.binding.videoSelectNum.visibility = View.INVISIBLE
            viewModel.refresh()
        }
    }
}
