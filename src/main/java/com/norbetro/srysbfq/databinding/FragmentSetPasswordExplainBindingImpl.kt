/*
 * Switches the explanation screen's buttons between set mode and change mode according to whether
 * a password exists. It observes the view model's isPasswordSet LiveData, and each change, new
 * view model or full rebind re-reads it and flips the visibility of the three buttons. A full
 * rebind also attaches the three click listeners, and every click hands its source id to the
 * page's showSetPassword. The setters and onFieldChange gather flags under a lock, and
 * executeBindings consumes them whole.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.binding.CornerRadiusAdapter
import callback.CallbackClickListener
import com.norbetro.srysbfq.BR
import com.norbetro.srysbfq.module.home_page.set_password_explain.SetPasswordExplainFragment
import com.norbetro.srysbfq.module.home_page.set_password_explain.SetPasswordExplainViewModel

/**
 * Three buttons: slot 1 sets a password (type 1) and shows while none is set; slots 2 and 3
 * close it (type 2) and change it (type 3) and show while one is set.
 */
class FragmentSetPasswordExplainBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : FragmentSetPasswordExplainBinding(bindingComponent, root, 1), CallbackClickListener.ClickCallback {
    private val mboundView0: LinearLayout
    private val mboundView1: TextView
    private val mboundView2: TextView
    private val mboundView3: TextView
    private val mCallback1: View.OnClickListener
    private val mCallback2: View.OnClickListener
    private val mCallback3: View.OnClickListener

    /**
     * Bits: 0x1 isPasswordSet changed, 0x2 page set, 0x4 viewModel set, 0x8 full rebind.
     */
    private var mDirtyFlags: Long = -1

    /**
     * There are four slots: 0 is the root layout, and 1 to 3 are the three buttons.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds))

    init {
        mboundView0 = bindings[0] as LinearLayout
        mboundView0.tag = null
        mboundView1 = bindings[1] as TextView
        mboundView1.tag = null
        mboundView2 = bindings[2] as TextView
        mboundView2.tag = null
        mboundView3 = bindings[3] as TextView
        mboundView3.tag = null
        setRootTag(root)
        // The source id is the password type the button asks for.
        mCallback1 = CallbackClickListener(this, 1)
        mCallback2 = CallbackClickListener(this, 2)
        mCallback3 = CallbackClickListener(this, 3)
        invalidateAll()
    }

    override fun invalidateAll() {
        // Narrowing to 0x8 is enough, because every block in executeBindings tests 0x8.
        synchronized(this) { mDirtyFlags = 0x8L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            BR.page -> setPage(variable as SetPasswordExplainFragment?)
            BR.viewModel -> setViewModel(variable as SetPasswordExplainViewModel?)
            else -> variableSet = false
        }
        return variableSet
    }

    override fun setPage(page: SetPasswordExplainFragment?) {
        mPage = page
        // 0x2 lies outside every mask in executeBindings, so a page change alone redraws nothing.
        // The page is read only when a click arrives.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        notifyPropertyChanged(BR.page)
        super.requestRebind()
    }

    override fun setViewModel(viewModel: SetPasswordExplainViewModel?) {
        mViewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    /**
     * Local field 0 is the isPasswordSet LiveData, and other ids are ignored.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelIsPasswordSet(`object` as MutableLiveData<Boolean>?, fieldId)
        }
        return false
    }

    private fun onChangeViewModelIsPasswordSet(viewModelIsPasswordSet: MutableLiveData<Boolean>?, fieldId: Int): Boolean {
        // Only a whole-value change marks bit 0x1, and the true return makes the framework
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
            return true
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = mViewModel
        // These GONE defaults are written only under the same mask that computes new values, so
        // they never reach a view on their own.
        var setVisibility = View.GONE
        var changeVisibility = View.GONE
        // 0xD = 0x1 | 0x4 | 0x8; a page change alone does not re-read the LiveData.
        if ((dirtyFlags and 0xDL) != 0L) {
            val viewModelIsPasswordSet: LiveData<Boolean>? = viewModel?.isPasswordSet
            // Ties local field 0 to the current LiveData, so its later changes come back through
            // onFieldChange.
            updateLiveDataRegistration(0, viewModelIsPasswordSet)
            // safeUnbox turns null into false, so with no view model or no value the set button
            // shows and the other two hide.
            val isPasswordSet = ViewDataBinding.safeUnbox(viewModelIsPasswordSet?.value)
            // For example, true gives GONE for set and VISIBLE for change, so slot 1 hides while
            // slots 2 and 3 show.
            setVisibility = if (isPasswordSet) View.GONE else View.VISIBLE
            changeVisibility = if (isPasswordSet) View.VISIBLE else View.GONE
        }
        if ((dirtyFlags and 0x8L) != 0L) {
            // The listeners are attached only on a full rebind, because the callback objects never
            // change.
            CornerRadiusAdapter.setOnClickWithInterval(mboundView1, mCallback1, null)
            CornerRadiusAdapter.setOnClickWithInterval(mboundView2, mCallback2, null)
            CornerRadiusAdapter.setOnClickWithInterval(mboundView3, mCallback3, null)
        }
        if ((dirtyFlags and 0xDL) != 0L) {
            // Slots 2 and 3 share one visibility value, so close and change always appear
            // together.
            mboundView1.visibility = setVisibility
            mboundView2.visibility = changeVisibility
            mboundView3.visibility = changeVisibility
        }
    }

    /**
     * Asks the page for the password type matching the button; nothing happens while no page is set.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?) {
        // The page is read once, so the null check and the call use the same page.
        val page = mPage
        if (page != null) {
            page.showSetPassword(sourceId)
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        /**
         * There are no included layouts and no views mapped by id; all four slots come from the
         * layout's bound views.
         */
        private val sViewsWithIds: SparseIntArray? = null
    }
}
