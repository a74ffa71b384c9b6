/*
 * Adapts one shared ClickCallback into a listener per view: each instance carries its source id
 * and forwards every click along with the clicked view.
 */
package callback

import android.view.View

/**
 * The click listener a binding gives each view with a click expression: it hands the click back
 * to the binding with the view's source id.
 */
class CallbackClickListener(private val listener: ClickCallback, private val sourceId: Int) :
    View.OnClickListener {

    interface ClickCallback {
        fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?)
    }

    override fun onClick(v: View?) {
        // The view may be null, as onClick's parameter type allows, and it is passed on as it is.
        listener._internalCallbackOnClick(sourceId, v)
    }
}
