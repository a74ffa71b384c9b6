/*
 * Binds only the root LinearLayout of dialog_set_logo_layout_2. The secondary constructor maps a
 * single slot, and init registers this binding on the root and calls invalidateAll. The rebind
 * that this schedules ends in executeBindings, which clears the flag without touching a view, as
 * the layout has no variables or observed fields.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * Binds dialog_set_logo_layout_2: a root with no expressions and no variables. Bit 0x1 marks a full rebind.
 */
class DialogSetLogoLayout2BindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
) : DialogSetLogoLayout2Binding(bindingComponent, root, 0) {
    private val mboundView0: LinearLayout
    /**
     * Starts at -1, every bit set, so it reads as pending until init narrows it to 0x1 and a
     * rebind clears it.
     */
    private var mDirtyFlags: Long = -1

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)
    )

    init {
        mboundView0 = bindings[0] as LinearLayout
        mboundView0.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Rejects every id, since there is no variable to store.
        return false
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
}
