/*
 * The public constructor asks mapBindings to walk the view tree into a 3-slot array. Slot 0 is the
 * root, and the views whose ids are listed in sViewsWithIds fill slots 1 and 2. The private
 * constructor hands those slots to the superclass fields. init then clears the root's tag, stores
 * this binding on the root and schedules a first rebind. With no variables and no observed fields,
 * every rebind only clears the dirty flag.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norbetro.srysbfq.R

/**
 * Binds R.layout.base_fragment_list: the root is the state container, the other two views are
 * found by id. Nothing in it is bound to a variable.
 */
class BaseFragmentListBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    BaseFragmentListBinding(bindingComponent, root, 0, bindings[0] as FrameLayout, bindings[2] as RecyclerView, bindings[1] as SwipeRefreshLayout) {

    /**
     * 0x1 is the full rebind, the only bit: the layout binds no expressions.
     */
    private var mDirtyFlags: Long = -1

    /**
     * 3 is the slot count: the root plus the two views listed in sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds))

    init {
        appPageStateContainer.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x1L }
        // requestRebind schedules executeBindings for later instead of running it now.
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        return false
    }

    /**
     * Returns false for every id, because the layout declares no variables, so any setVariable
     * call has no effect.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { mDirtyFlags = 0 }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = SparseIntArray()

        init {
            // The numbers are slot indexes in the mapBindings array. The refresh layout goes to 1
            // and the list to 2, which is why the superclass call passes bindings[2] before
            // bindings[1].
            sViewsWithIds!!.put(R.id.refresh_layout_view, 1)
            sViewsWithIds.put(R.id.recycler_view, 2)
        }
    }
}
