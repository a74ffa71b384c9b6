/*
 * Keeps a calculator screen's display text in step with its view model. mapBindings hands over the
 * root row and the text view. setPage and setViewModel store a variable and mark it dirty, and a
 * LiveData change arrives through onFieldChange as one more dirty bit. executeBindings takes the
 * pending bits under the lock, re-reads the display only when a bit that can change it is set, and
 * writes the result into the text view. Flags start as all ones and invalidateAll narrows them to
 * the full-rebind bit, so the first pass always draws.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import com.norbetro.srysbfq.BR
import com.norbetro.srysbfq.module.splash.calculator.CalculatorFragment
import com.norbetro.srysbfq.module.splash.calculator.CalculatorViewModel

/**
 * Slot 1 is the display, bound to viewModel.display (observed as local field 0). Bits: 0x1
 * display changed, 0x2 page set, 0x4 viewModel set, 0x8 full rebind.
 */
class FragmentCalculatorBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : FragmentCalculatorBinding(bindingComponent, root, 1) {
    private val mboundView0: LinearLayout
    private val mboundView1: TextView
    /**
     * All bits stay set until invalidateAll in init replaces them with 0x8, so the binding reports
     * pending work from the moment it exists.
     */
    private var mDirtyFlags: Long = -0x1L

    /**
     * The 2 is the number of bound view slots, and slot 0 is the root row.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds))

    init {
        mboundView0 = bindings[0] as LinearLayout
        mboundView0.tag = null
        mboundView1 = bindings[1] as TextView
        mboundView1.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun setPage(page: CalculatorFragment?) {
        mPage = page
        // executeBindings reads and resets the flag word under the same lock, so no mark is lost
        // between that read and the reset.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        notifyPropertyChanged(BR.page)
        super.requestRebind()
    }

    override fun setViewModel(viewModel: CalculatorViewModel?) {
        mViewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) { return true } }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x8L }
        requestRebind()
    }

    /**
     * Returns false for any id other than page and view model, so a caller can tell that the
     * variable does not belong to this layout.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            BR.page -> setPage(variable as CalculatorFragment?)
            BR.viewModel -> setViewModel(variable as CalculatorViewModel?)
            else -> variableSet = false
        }
        return variableSet
    }

    /**
     * Local field 0, the display LiveData, is the only observed field. Returning true makes the
     * framework schedule a rebind, and returning false leaves the change ignored.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
            return true
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Taking the flags and zeroing them in one locked step keeps any change that lands during
        // the pass for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = mViewModel
        var displayText: String? = null
        // 0xD covers display changed, view model set and full rebind. For example, setViewModel
        // leaves 0x4, and 0x4 and 0xD is nonzero, so the display is re-read. setPage alone leaves
        // 0x2, which the mask skips.
        if ((dirtyFlags and 0xDL) != 0L) {
            val display: LiveData<String>? = viewModel?.display
            // Ties local field 0 to the current display LiveData, so its later changes come back
            // through onFieldChange with id 0. With no view model the slot gets null.
            updateLiveDataRegistration(0, display)
            // Stays null when there is no view model or no LiveData, and the text view then
            // receives that null.
            displayText = display?.value
        }
        if ((dirtyFlags and 0xDL) != 0L) {
            TextViewBindingAdapter.setText(mboundView1, displayText)
        }
    }


    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
}
