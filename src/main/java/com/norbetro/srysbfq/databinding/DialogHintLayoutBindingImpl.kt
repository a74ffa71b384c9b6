/*
 * Hands the five views of an inflated hint dialog to DialogHintLayoutBinding. The companion's id
 * table sends each view id to a slot, and mapBindings fills a six-slot array in one walk. The
 * primary constructor then casts slots 1 to 5 into the superclass's fields. No expressions are
 * bound, so the rebind scheduled from init only clears the dirty flag.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.norbetro.srysbfq.R

/**
 * Finds the hint dialog's five views by id; the callers fill them.
 */
class DialogHintLayoutBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : DialogHintLayoutBinding(bindingComponent, root, 0, bindings[1] as TextView, bindings[2] as TextView, bindings[3] as TextView, bindings[4] as TextView, bindings[5] as TextView) {
    private val mboundView0: LinearLayout

    /**
     * 0x1 is the full rebind, the only bit: the layout binds no expressions.
     */
    private var mDirtyFlags: Long = -1

    /**
     * Six slots: slot 0 for the root, and 1 to 5 for the ids in sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds))

    init {
        mboundView0 = bindings[0] as LinearLayout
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
            // For example, R.id.title goes to slot 5, which the constructor casts to TextView and
            // passes as title; a view of another type under that id fails the cast.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.content, 1)
            sViewsWithIds.put(R.id.dialog_close, 2)
            sViewsWithIds.put(R.id.dialog_close_ic, 3)
            sViewsWithIds.put(R.id.dialog_notarize, 4)
            sViewsWithIds.put(R.id.title, 5)
        }
    }
}
