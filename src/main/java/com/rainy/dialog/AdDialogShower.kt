package com.rainy.dialog

import androidx.databinding.ViewDataBinding

/**
 * Makes bound dialogs; show the result with show(activity).
 */
object AdDialogShower {
    /** A dialog set up by [binder], which sets its layout, looks and action. */
    fun <B : ViewDataBinding> create(binder: (CommonBindDialog<B>) -> Unit): CommonBindDialog<B> =
        CommonBindDialog<B>().also(binder)

    /** The same as the top-level [com.rainy.dialog.bindDialog]. */
    fun <B : ViewDataBinding> bindDialog(block: BindDialogBuilder<B>.() -> Unit): CommonBindDialog<B> =
        com.rainy.dialog.bindDialog(block)
}
