/*
 * A click listener that passes false to the callback, then cancels the dialog unless it is null.
 */
package com.norbetro.srysbfq.data.adapter

import android.app.Dialog
import android.view.View

//负
class NegativeClickListener(private val callBack: (Boolean) -> Unit, private val dialog: Dialog?) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        callBack(false)
        dialog?.cancel()
    }
}
