package com.norbetro.srysbfq.module.base

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * The app's dialog base. Its dialog eats every key through [DialogKeyListener], so only the
 * dialog's own buttons close it.
 */
open class MYBaseDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener(DialogKeyListener(this))
        return dialog
    }
}
