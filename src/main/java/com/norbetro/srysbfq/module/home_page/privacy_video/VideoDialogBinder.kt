/*
 * Sets up a CommonBindDialog for one hidden video. It gives the dialog its layout, makes it full
 * width with a scale of 1, and passes the video, dialog, view model and callback to
 * VideoDialogAction.
 */
package com.norbetro.srysbfq.module.home_page.privacy_video

import com.rainy.dialog.CommonBindDialog
import com.norbetro.srysbfq.data.bean.PrivacyVideo
import com.norbetro.srysbfq.databinding.DialogImgActionLayoutBinding

class VideoDialogBinder(private val privacyVideo: PrivacyVideo, private val viewModel: PrivacyVideoListViewModel,private val action: () -> Unit,) : (CommonBindDialog<DialogImgActionLayoutBinding>) -> Unit {
    override operator fun invoke(dialog: CommonBindDialog<DialogImgActionLayoutBinding>) {
        dialog.setLayoutId(2131558704,)
        dialog.setWidthScale(1f)
        dialog.setAction(VideoDialogAction(privacyVideo,dialog,viewModel,action))

    }

}
