/*
 * Concrete binding for the tab home layout, which has nothing to bind. The constructor maps one
 * view, keeps it as tabhost and marks everything dirty. executeBindings only clears the dirty
 * flag, so a pending rebind does no view work.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.welsalia.base.widget.tab.StableFragmentTabHost

/**
 * The tab host is slot 0, the root. No variables and no observed fields.
 */
class FragmentTabHomeBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : FragmentTabHomeBinding(bindingComponent, root, 0, bindings[0] as StableFragmentTabHost) {
    /**
     * Starts with every bit set; init then narrows it to the single full-rebind bit 0x1.
     */
    private var mDirtyFlags: Long = -0x1L

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds))

    init {
        // Clears the tag mapBindings used to find the view, freeing it for other use.
        tabhost.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x1L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) { return true } }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /**
     * Clearing the flag is the whole rebind; afterwards hasPendingBindings returns false.
     */
    override fun executeBindings() {
        synchronized(this) { mDirtyFlags = 0 }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
}
