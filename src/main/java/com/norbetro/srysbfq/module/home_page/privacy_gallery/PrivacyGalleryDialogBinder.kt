package com.norbetro.srysbfq.module.home_page.privacy_gallery

import com.rainy.dialog.CommonBindDialog
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.data.bean.PrivacyGallery

class PrivacyGalleryDialogBinder(
	private val privacyGallery: PrivacyGallery,
	private val viewModel: PrivacyGalleryListViewModel,
	private val action: ActionCallback
) : (CommonBindDialog) -> Unit {
	override fun invoke(dialog: CommonBindDialog) {
		dialog.z(R.layout.dialog_privacy_gallery_action)
		dialog.w(1f)
		// Each dialog gets its own listener, bound to this gallery item, the dialog, the shared
		// view model and the callback.
		dialog.L = DialogActionListener(privacyGallery, dialog, viewModel, action)
	}
}
