/*
 * Shows a DialogFragment whose content comes from a data-binding layout, and shapes its window
 * once it is shown. Callers fill the private fields through the setters and properties, then call
 * show. onCreate drops the title bar, and onCreateView inflates the layout and runs action.
 * onStart turns the size modes, gravity, alpha and dimming into window attributes.
 */
package com.rainy.dialog

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * A dialog whose content is a data-binding layout. Callers set the layout, the window's size and
 * looks, and an action that gets the binding and the dialog once the view is made.
 */
class CommonBindDialog<B : ViewDataBinding> : DialogFragment() {
    /**
     * Zero means no layout was set, and onCreateView closes the dialog in that case.
     */
    private var layoutRes = 0
    private var widthScale = 0f
    private var dim = DEFAULT_DIM
    private var cancelOnBack = true
    private var cancelOnTouchOutside = true

    /** Alpha of the whole window, 0 to 1. */
    var alpha = 1f

    /** Where the window sits on the screen, as android.view.Gravity flags. */
    var gravity = Gravity.CENTER

    /** Width in px, used when [widthMode] is [MODE_EXACT]. */
    var width = 0

    /** [MODE_WRAP] (the share set by setWidthScale, else the content's width), [MODE_MATCH] or [MODE_EXACT]. */
    var widthMode = MODE_WRAP

    /** Height in px, used when [heightMode] is [MODE_EXACT]. */
    var height = 0

    /** [MODE_WRAP], [MODE_MATCH] or [MODE_EXACT]. */
    var heightMode = MODE_WRAP

    /** Runs with the binding and the dialog once the view is made. */
    var action: ((B, Dialog) -> Unit)? = null
        /**
         * The setter gets another JVM name because the property's default setter,
         * setAction(Function2), would clash with the setAction function below.
         */
        @JvmName("assignAction") set

    fun setLayoutId(layoutId: Int) {
        layoutRes = layoutId
    }

    /** Width as a share of the screen width, e.g. 1f for the full width. */
    fun setWidthScale(scale: Float) {
        widthScale = scale
    }

    /** How dark the page behind turns, 0 to 1. */
    fun setDimAmount(amount: Float) {
        dim = amount
    }

    /**
     * Also sets isCancelable, which blocks the back key when false; onStart then turns off
     * cancelling by a touch outside as well.
     */
    fun setCancelableOnBack(cancelable: Boolean) {
        cancelOnBack = cancelable
        isCancelable = cancelable
    }

    fun setCancelableOnTouchOutside(cancelable: Boolean) {
        cancelOnTouchOutside = cancelable
    }

    fun setAction(action: (B, Dialog) -> Unit) {
        this.action = action
    }

    fun show(activity: FragmentActivity) {
        show(activity.supportFragmentManager, javaClass.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the dialog is built; theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (layoutRes == 0) {
            // Rebuilt by the system after the set-up was lost: there is nothing to show.
            dismissAllowingStateLoss()
            return null
        }
        val binding = DataBindingUtil.inflate<B>(inflater, layoutRes, container, false)
        // requireDialog works here because DialogFragment builds its dialog while getting the
        // layout inflater, which happens before onCreateView.
        action?.invoke(binding, requireDialog())
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        // A touch outside cancels only when both flags are true, so a dialog that the back key
        // can't close also ignores outside taps.
        dialog.setCanceledOnTouchOutside(cancelOnBack && cancelOnTouchOutside)
        val window = dialog.window ?: return
        // The transparent background lets the layout's own background and corners show instead of
        // the default frame.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val params = window.attributes
        // MODE_WRAP with a positive scale takes that share of the whole display width: a scale of
        // 0.8 on a 1080 px screen gives 864 px. With no scale, the window wraps its content.
        params.width = when (widthMode) {
            MODE_MATCH -> WindowManager.LayoutParams.MATCH_PARENT
            MODE_EXACT -> width
            else -> if (widthScale > 0f) (screenWidth * widthScale).toInt() else WindowManager.LayoutParams.WRAP_CONTENT
        }
        params.height = when (heightMode) {
            MODE_MATCH -> WindowManager.LayoutParams.MATCH_PARENT
            MODE_EXACT -> height
            else -> WindowManager.LayoutParams.WRAP_CONTENT
        }
        params.gravity = gravity
        params.alpha = alpha
        params.dimAmount = dim
        window.attributes = params
        // dimAmount only darkens the page behind while FLAG_DIM_BEHIND is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    companion object {
        const val MODE_WRAP = 0
        const val MODE_MATCH = 1
        const val MODE_EXACT = 2

        /** Dimming when the caller sets none. */
        const val DEFAULT_DIM = 0.5f
    }
}
