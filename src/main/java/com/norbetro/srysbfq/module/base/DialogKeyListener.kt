package com.norbetro.srysbfq.module.base

import android.content.DialogInterface
import android.view.KeyEvent

class DialogKeyListener(val fragment: MYBaseDialogFragment) :
    DialogInterface.OnKeyListener {

    // Consumes every key event, back key included
    override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
        // Returning true means the back key never dismisses a dialog this listener is attached to.
        return true
    }
}
