/*
 * bindDialog runs the caller's block on a new BindDialogBuilder and returns the CommonBindDialog
 * that build makes. The builder only collects values, and build copies them into the dialog once,
 * so a later change to the builder does not reach a dialog already built.
 */
package com.rainy.dialog

import android.app.Dialog
import androidx.databinding.ViewDataBinding

/**
 * Builds a [CommonBindDialog] from the calls in [block]; show it with show(activity).
 */
fun <B : ViewDataBinding> bindDialog(block: BindDialogBuilder<B>.() -> Unit): CommonBindDialog<B> =
    BindDialogBuilder<B>().apply(block).build()

/**
 * The set-up of a bound dialog. Some settings have two spellings, one for each style of caller.
 */
class BindDialogBuilder<B : ViewDataBinding> {
    /** The layout to inflate; setLayout sets it too. */
    var addLayout = 0

    /** Width as a share of the screen width, 0 for the content's width; setWidthPercent sets it too. */
    var size = 0f

    /** Alpha of the whole window, 0 to 1. */
    var background = 1f

    /** True leaves the page behind undimmed. */
    var transparent = false

    /** Whether a touch outside closes the dialog; cancelOnTouchOutside sets it too. */
    var touchable = true

    /** Runs with the binding and the dialog once the view is made. */
    var action: ((B, Dialog) -> Unit)? = null

    /** Runs after [action], with the same arguments. */
    var init: ((B, Dialog) -> Unit)? = null

    // Set only through setDimAmount, and the transparent flag overrides it in build.
    private var dim = CommonBindDialog.DEFAULT_DIM
    private var cancelOnBack = true

    fun setLayout(layoutId: Int) {
        addLayout = layoutId
    }

    fun setWidthPercent(percent: Float) {
        size = percent
    }

    fun setDimAmount(amount: Float) {
        dim = amount
    }

    /** Whether the back key closes the dialog. */
    fun cancelable(cancelable: Boolean) {
        cancelOnBack = cancelable
    }

    fun cancelOnTouchOutside(cancel: Boolean) {
        touchable = cancel
    }

    fun build(): CommonBindDialog<B> {
        val dialog = CommonBindDialog<B>()
        dialog.setLayoutId(addLayout)
        dialog.setWidthScale(size)
        // transparent wins: any dim amount is replaced by 0.
        dialog.setDimAmount(if (transparent) 0f else dim)
        dialog.alpha = background
        dialog.setCancelableOnBack(cancelOnBack)
        dialog.setCancelableOnTouchOutside(touchable)
        // Copied into locals, so the combined callback keeps the values from build time even if
        // the builder's fields change later.
        val first = action
        val second = init
        // Either part may be null, and action always runs before init.
        dialog.action = { binding, shown ->
            first?.invoke(binding, shown)
            second?.invoke(binding, shown)
        }
        return dialog
    }
}
