/*
 * Connects the FrameLayout root of dialog_tips_layout to its binding object; no variable or field
 * is bound, so executeBindings only resets the mask. Construction maps one slot and clears the
 * root's tag. It then registers the binding on the root and schedules one full rebind.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * Binds the root of R.layout.dialog_tips_layout alone; nothing in it is bound.
 */
class DialogTipsLayoutBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : DialogTipsLayoutBinding(bindingComponent, root, 0) {
    private val mboundView0: FrameLayout

    /**
     * 0x1 is the full rebind, the only bit: the layout binds no expressions.
     */
    private var mDirtyFlags: Long = -1

    /**
     * One slot is mapped, and with null includes and no id map it holds only the root.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds))

    init {
        // The cast throws if the layout's root is not a FrameLayout.
        mboundView0 = bindings[0] as FrameLayout
        mboundView0.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x1L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        // Reports true from construction until the first executeBindings clears the 0x1 set in
        // init.
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        return false
    }

    /**
     * No variable id is known here, so every call returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { mDirtyFlags = 0 }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
}
