/*
 * onStart runs after super so the dialog exists, and both calls are skipped when there is no
 * dialog or window.
 */
package com.rainy.dialog.buttom

import android.view.Gravity
import androidx.fragment.app.DialogFragment
import app.dialog.DialogKeyListener

/**
 * A dialog that sits at the bottom of the screen; its keys go through [DialogKeyListener].
 */
abstract class BaseBottomSheetDialog : DialogFragment() {
    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.setOnKeyListener(DialogKeyListener(this))
    }
}
