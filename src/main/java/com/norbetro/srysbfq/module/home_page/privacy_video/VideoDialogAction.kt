package com.norbetro.srysbfq.module.home_page.privacy_video

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.rainy.dialog.CommonBindDialog
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.data.bean.PrivacyVideo
import com.norbetro.srysbfq.databinding.DialogImgActionLayoutBinding

/**
 * Fills the action dialog of one video: export copies it to the public Movies folder (the hidden
 * copy stays) and then runs [action]; cancel only closes.
 */
class VideoDialogAction(
    private val privacyVideo: PrivacyVideo,
    private val dialog: CommonBindDialog<DialogImgActionLayoutBinding>,
    private val viewModel: PrivacyVideoListViewModel,
    private val action: () -> Unit
) : (DialogImgActionLayoutBinding, Dialog) -> Unit {
    override fun invoke(binding: DialogImgActionLayoutBinding, shown: Dialog) {
        val root = binding.root as ViewGroup
        val content = LayoutInflater.from(root.context).inflate(R.layout.dialog_video_action, root, true)
        content.findViewById<TextView>(R.id.video_action_name).text = privacyVideo.imgName
        content.findViewById<View>(R.id.video_action_export).setOnClickListener { view ->
            val context = view.context.applicationContext
            val job = viewModel.execute { viewModel.exportVideo(context, privacyVideo) }
            job.onSuccess { file ->
                Toast.makeText(context, "已导出到 " + file.parent, Toast.LENGTH_SHORT).show()
                action()
            }
            dialog.dismissAllowingStateLoss()
        }
        content.findViewById<View>(R.id.video_action_cancel).setOnClickListener {
            dialog.dismissAllowingStateLoss()
        }
    }
}
