/*
 * A click listener that passes true to the callback, then cancels the dialog unless it is null.
 */
package com.norbetro.srysbfq.data.adapter

import android.app.Dialog
import android.view.View

//正
class PositiveClickListener(private val callBack: (Boolean) -> Unit, private val dialog: Dialog?) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        callBack(true)
        dialog?.cancel()
    }
}
