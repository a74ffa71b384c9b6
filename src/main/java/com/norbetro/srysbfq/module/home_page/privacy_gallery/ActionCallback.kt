package com.norbetro.srysbfq.module.home_page.privacy_gallery

import android.view.View
import com.welsalia.base.arch.LoadType

/**
 * Runs once an action on the selected photos is done: select mode ends, the count hides and the
 * list loads again from the stored rows.
 */
class ActionCallback(
    private val page: PrivacyGalleryListFragment
) : () -> Unit {
    override fun invoke() {
        page.viewModel.resetSelection()
        page.viewModel.selectedCount.value = 0
        page.binding.videoSelectNum.visibility = View.INVISIBLE
        page.viewModel.load(LoadType.FETCH)
    }
}
