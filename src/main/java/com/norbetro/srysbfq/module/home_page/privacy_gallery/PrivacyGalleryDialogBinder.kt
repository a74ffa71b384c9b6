/*
 * Sets up the image action dialog for one PrivacyGallery item. It sets the layout and width scale,
 * and attaches a DialogActionListener that gets the item, the dialog itself, the view model and
 * the action callback.
 */
package com.norbetro.srysbfq.module.home_page.privacy_gallery

import com.rainy.dialog.CommonBindDialog
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.data.bean.PrivacyGallery
import com.norbetro.srysbfq.databinding.DialogImgActionLayoutBinding

class PrivacyGalleryDialogBinder(
	private val privacyGallery: PrivacyGallery,
	private val viewModel: PrivacyGalleryListViewModel,
	private val action: ActionCallback
) : (CommonBindDialog<DialogImgActionLayoutBinding>) -> Unit {
	override fun invoke(dialog: CommonBindDialog<DialogImgActionLayoutBinding>) {
		dialog.setLayoutId(R.layout.dialog_img_action_layout)
		dialog.setWidthScale(1f)
		dialog.setAction(DialogActionListener(privacyGallery, dialog, viewModel, action))
	}
}
