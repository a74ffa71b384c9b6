/*
 * Concrete binding for the test screen: it shows the view model's info LiveData in a TextView
 * inside the root ScrollView. Setters and LiveData callbacks only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later swaps the flags out under the lock. When info or the
 * view model changed, it re-registers the observer on local field 0 and copies the current value
 * into the text. The page variable is stored but drives no view.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norbetro.srysbfq.BR
import com.norbetro.srysbfq.module.test.TestFragment
import com.norbetro.srysbfq.module.test.TestViewModel

/**
 * Shows viewModel.info in the text. Bits: 0x1 info changed, 0x2 page set, 0x4 viewModel set, 0x8
 * full rebind. The LiveData is observed under local field 0.
 */
class FragmentTestBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : FragmentTestBinding(bindingComponent, root, 1) {
    /**
     * Slots 0 and 1 come from mapBindings over two views; the root ScrollView is only untagged,
     * never written to.
     */
    private val mboundView0: ScrollView = bindings[0] as ScrollView
    private val mboundView1: TextView = bindings[1] as TextView
    /**
     * -1 sets every bit until init's invalidateAll replaces it with 0x8.
     */
    private var mDirtyFlags: Long = -0x1L

    /**
     * Two tagged views are mapped; no includes or id lookups are used, so both tables are null.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds))

    init {
        mboundView0.tag = null
        mboundView1.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun setPage(page: TestFragment?) {
        mPage = page
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        // 14 is the id setVariable routes to setPage, so property listeners hear of the change
        // before the rebind is queued.
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    override fun setViewModel(viewModel: TestViewModel?) {
        mViewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L }
        notifyPropertyChanged(18)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) { return true } }
        return false
    }

    override fun invalidateAll() {
        // Assigns rather than ORs, dropping narrower bits, since 0x8 alone makes executeBindings
        // re-read everything.
        synchronized(this) { mDirtyFlags = 0x8L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            // Local field 0 is the only observable, registered in executeBindings; any other id
            // reports no change.
            0 -> return onChangeViewModelInfo(`object` as MutableLiveData<String>?, fieldId)
        }
        return false
    }

    private fun onChangeViewModelInfo(ViewModelInfo: MutableLiveData<String>?, fieldId: Int): Boolean {
        // Only a whole-value notification counts; returning true lets the base class schedule a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Ids other than 14 and 18 return false, telling the caller this layout has no such
        // variable.
        var variableSet = true
        when (variableId) {
            14 -> setPage(variable as TestFragment?)
            18 -> setViewModel(variable as TestViewModel?)
            else -> variableSet = false
        }
        return variableSet
    }

    protected override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            // Copying and clearing together under the lock means a change arriving mid-pass sets
            // fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = mViewModel
        var viewModelInfoValue: String? = null
        // 0xD = 0x1 | 0x4 | 0x8; a page change alone does not re-read the LiveData.
        if ((dirtyFlags and 0xDL) != 0L) {
            val viewModelInfo: LiveData<String>? = viewModel?.info
            // Moves observation to the current LiveData; a null view model or info passes null and
            // stops observing field 0.
            updateLiveDataRegistration(0, viewModelInfo)
            viewModelInfoValue = viewModelInfo?.value
            // Example: after setViewModel the flags are 0x4, and 0x4 & 0xD is nonzero, so the text
            // is reset; with no view model it is set to null.
            TextViewBindingAdapter.setText(mboundView1, viewModelInfoValue)
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
}
