/*
 * Wires the watermark page's two buttons to the page object and tracks which bound variables
 * changed since the last pass. The setters store a variable, set its dirty bit and request a
 * rebind; executeBindings later takes and clears the bits under the same lock. Each button's
 * listener goes through _internalCallbackOnClick, which reads mPage at click time, so a page set
 * after wiring still receives the clicks.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.norbetro.srysbfq.BR
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.module.water_mark.WaterMarkFragment
import com.norbetro.srysbfq.module.water_mark.WaterMarkViewModel

/**
 * Slots 0 to 2 are the tagged root and the paste and parse buttons; the link input (by id) is slot
 * 3. No observed fields.
 */
class FragmentWaterMarkBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : FragmentWaterMarkBinding(bindingComponent, root, 0, bindings[3] as EditText) {
    private val mboundView0: LinearLayout
    private val mboundView1: TextView
    private val mboundView2: TextView
    private val mCallback1: View.OnClickListener
    private val mCallback2: View.OnClickListener
    /**
     * Bits: 0x1 page set, 0x2 viewModel set, 0x4 full rebind.
     */
    private var mDirtyFlags: Long

    /**
     * Maps four views: indexes 0 to 2 by their tags, and the link input through sViewsWithIds into
     * index 3, which the primary constructor casts to EditText.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds))

    override fun setPage(page: WaterMarkFragment?) {
        mPage = page
        // The lock guards mDirtyFlags against executeBindings, which swaps it to zero under the
        // same monitor.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(BR.page)
        super.requestRebind()
    }

    override fun setViewModel(viewModel: WaterMarkViewModel?) {
        mViewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        // True while any bit is set, including right after construction, when invalidateAll has
        // left 0x4.
        synchronized(this) { if (mDirtyFlags != 0L) { return true } }
        return false
    }

    override fun invalidateAll() {
        // Replaces rather than ORs the flags, because a full rebind makes the other bits
        // redundant.
        synchronized(this) { mDirtyFlags = 0x4L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /**
     * Returns false for any id other than page and viewModel, so callers can tell the variable
     * does not belong to this layout.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            BR.page -> setPage(variable as WaterMarkFragment?)
            BR.viewModel -> setViewModel(variable as WaterMarkViewModel?)
            else -> variableSet = false
        }
        return variableSet
    }

    protected override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            // Copying and clearing in one locked step means a bit that a setter sets during this
            // pass survives for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // The clicks depend on no variable, so they are wired on a full rebind only.
        if ((dirtyFlags and 0x4L) != 0L) {
            mboundView1.setOnClickListener(mCallback1)
            mboundView2.setOnClickListener(mCallback2)
        }
    }

    /**
     * 1 pastes the clipboard's link, 2 parses the link; nothing happens while no page is set.
     */
    private fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?) {
        val page = mPage ?: return
        when (sourceId) {
            1 -> page.onClickPaste()
            2 -> page.onClickParse()
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts?
        private val sViewsWithIds: SparseIntArray
        init {
            sIncludes = null
            sViewsWithIds = SparseIntArray()
            // Only the link input is found by id; the other three views are found by the tags they
            // carry, which the constructor then clears.
            sViewsWithIds.put(R.id.link_input, 3)
        }
    }

    init {
        // Any bit set here is overwritten by invalidateAll at the end of this block, which leaves
        // only 0x4.
        mDirtyFlags = -0x1L
        mboundView0 = bindings[0] as LinearLayout
        mboundView0.tag = null
        mboundView1 = bindings[1] as TextView
        mboundView1.tag = null
        mboundView2 = bindings[2] as TextView
        mboundView2.tag = null
        setRootTag(root)
        // Built before invalidateAll requests the first pass, which attaches them to mboundView1
        // and mboundView2.
        mCallback1 = View.OnClickListener { _internalCallbackOnClick(1, it) }
        mCallback2 = View.OnClickListener { _internalCallbackOnClick(2, it) }
        invalidateAll()
    }
}
