/*
 * Passes the FrameLayout with id parent to DialogProgressLayoutBinding. mapBindings fills two
 * slots in one walk: slot 0 with the root, and slot 1 with the view the companion's table assigns
 * to that id. The primary constructor casts slot 1 before calling the superclass. Nothing is bound
 * by expression, so executeBindings only resets the dirty flag.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.norbetro.srysbfq.R

/**
 * Finds the panel by id; the caller tints it.
 */
class DialogProgressLayoutBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : DialogProgressLayoutBinding(bindingComponent, root, 0, bindings[1] as FrameLayout) {
    private val mboundView0: FrameLayout

    /**
     * 0x1 is the full rebind, the only bit: the layout binds no expressions.
     */
    private var mDirtyFlags: Long = -1

    /**
     * Two slots: the root and R.id.parent.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds))

    init {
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
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { mDirtyFlags = 0 }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            // If the view under R.id.parent is not a FrameLayout, the cast of slot 1 in the
            // primary constructor throws ClassCastException.
            sViewsWithIds.put(R.id.parent, 1)
        }
    }
}
