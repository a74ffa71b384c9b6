/*
 * A click listener that passes false to the callback and then cancels the dialog if it is
 * non-null; every value of kind takes the same path.
 */
package com.norbetro.srysbfq.data.adapter

import android.app.Dialog
import android.view.View

class CallbackClickListener(private val callBack:(Boolean)->Unit , private val dialog: Dialog?,private val kind: Int) :View.OnClickListener {
    override fun onClick(p0: View?) {
        when(kind){
            0 -> {
                callBack(false)
                dialog?.cancel()
            }
            else -> {
                callBack(false)
                dialog?.cancel()
            }
        }
    }
}
