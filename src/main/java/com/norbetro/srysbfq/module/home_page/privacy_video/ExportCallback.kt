package com.norbetro.srysbfq.module.home_page.privacy_video

import android.view.View

/**
 * Runs once the action dialog has exported a video: select mode ends and the list reloads.
 */
class ExportCallback(
    private val fragment: PrivacyVideoListFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.resetSelection()
        fragment.binding.videoSelectNum.visibility = View.INVISIBLE
        fragment.viewModel.refresh()
    }
}
