package com.norbetro.srysbfq.module.home_page.privacy_gallery

import android.app.Dialog
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.data.bean.PrivacyGallery
import com.norbetro.srysbfq.databinding.DialogImgActionLayoutBinding
import com.rainy.dialog.CommonBindDialog
import java.io.File

/**
 * Fills the action dialog of one photo: export copies it to the public Pictures folder (the hidden
 * copy stays) and then runs [action]; cancel only closes.
 */
class DialogActionListener(
    private val privacyGallery: PrivacyGallery,
    private val dialog: CommonBindDialog<DialogImgActionLayoutBinding>,
    private val viewModel: PrivacyGalleryListViewModel,
    private val action: () -> Unit
) : (DialogImgActionLayoutBinding, Dialog) -> Unit {
    override fun invoke(binding: DialogImgActionLayoutBinding, shown: Dialog) {
        val root = binding.root as ViewGroup
        val content = LayoutInflater.from(root.context).inflate(R.layout.dialog_gallery_action, root, true)
        content.findViewById<TextView>(R.id.gallery_action_name).text = privacyGallery.imgName
        content.findViewById<View>(R.id.gallery_action_export).setOnClickListener { view ->
            val context = view.context.applicationContext
            val hidden = File(privacyGallery.imgUrl.orEmpty())
            val target = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                privacyGallery.imgName ?: hidden.name
            )
            val copied = runCatching {
                target.parentFile?.mkdirs()
                hidden.copyTo(target, overwrite = true)
            }.isSuccess
            Toast.makeText(context, if (copied) "已导出到 " + target.parent else "导出失败", Toast.LENGTH_SHORT).show()
            dialog.dismissAllowingStateLoss()
            if (copied) action()
        }
        content.findViewById<View>(R.id.gallery_action_cancel).setOnClickListener {
            dialog.dismissAllowingStateLoss()
        }
    }
}
