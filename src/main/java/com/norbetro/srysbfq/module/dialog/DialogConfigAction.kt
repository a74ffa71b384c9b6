/*
 * Configures a CommonBindDialog as a progress box that does not dim the screen and cannot be
 * closed by the back key or an outside touch. It is sized 100dp square, uses the progress layout
 * and tints its root view with the colour given to the constructor.
 */
package com.norbetro.srysbfq.module.dialog

import android.content.res.Resources
import com.rainy.dialog.CommonBindDialog
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.databinding.DialogProgressLayoutBinding

class DialogConfigAction(private val color:Int)  : (CommonBindDialog<DialogProgressLayoutBinding>) -> Unit {
    private val isCanBack = false
    override fun invoke(com: CommonBindDialog<DialogProgressLayoutBinding>) {
        com.setDimAmount(0f)
        com.setCancelableOnBack(isCanBack)
        com.setCancelableOnTouchOutside(isCanBack)
        // 100dp converted to px
        com.width= (Resources.getSystem().displayMetrics.density * 100 + 0.5f).toInt()
        com.widthMode= 2
        // Same conversion as the width. Adding 0.5 before toInt rounds to the nearest pixel, so at
        // density 2.75 the value is 275.5, which becomes 275 px.
        com.height= (100 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        com.heightMode= 2
        com.setLayoutId(R.layout.dialog_progress_layout)
        com.action= { binding, _ ->
            binding.parent.setBackgroundColor(color)
        }
    }
}
