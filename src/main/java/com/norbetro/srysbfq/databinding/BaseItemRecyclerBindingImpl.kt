/*
 * mapBindings fills a 1-slot array with the root. init keeps it as mboundView0, stores this
 * binding on it and schedules a rebind. The layout has no variables, so setVariable refuses every
 * id, field changes never cause work and executeBindings only clears the dirty flag.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Binds the root of R.layout.base_item_recycler, a list item that is itself a list; nothing in it is bound.
 */
class BaseItemRecyclerBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : BaseItemRecyclerBinding(bindingComponent, root, 0) {
    private val mboundView0: RecyclerView

    /**
     * 0x1 is the full rebind, the only bit: the layout binds no expressions.
     */
    private var mDirtyFlags: Long = -1

    /**
     * 1 is the slot count, the root alone. sViewsWithIds is null because no other view is looked
     * up by id.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds))

    init {
        mboundView0 = bindings[0] as RecyclerView
        mboundView0.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x1L }
        // requestRebind schedules executeBindings for later rather than running it at once.
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        return false
    }

    /**
     * Every id is refused, so callers' setVariable calls change nothing.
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
