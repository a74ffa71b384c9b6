/*
 * Connects the external guide layout to its page and view model. mapBindings collects the root
 * frame, the open button, the close icon and the guide text, and the last three go to the
 * superclass. Setting the view model, or a full rebind, writes the hint text. A full rebind also
 * attaches two click listeners whose callbacks end in the page's finish. Nothing is observed, so
 * the hint refreshes only when the view model is set again or everything is invalidated.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import callback.CallbackClickListener
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.module.external_dialog.ExternalDialogActivity
import com.norbetro.srysbfq.module.external_dialog.ExternalDialogViewModel

/**
 * Binds R.layout.fragment_external_dialog: the guide shows the view model's hint text, and both the
 * open button and the close icon close the hint, uncovering the settings screen below it. Dirty
 * bits: 0x1 page, 0x2 view model, 0x4 full rebind.
 */
class FragmentExternalDialogBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FragmentExternalDialogBinding(bindingComponent, root, 0, bindings[1] as Button, bindings[2] as ImageView, bindings[3] as TextView),
    CallbackClickListener.ClickCallback {
    private val mboundView0: FrameLayout
    /**
     * Both listeners are built once in init and reused, so attaching them again on a later full
     * rebind creates no new objects.
     */
    private val mCallback1: View.OnClickListener
    private val mCallback2: View.OnClickListener

    /**
     * All ones until invalidateAll in init narrows it to 0x4.
     */
    private var mDirtyFlags: Long = -1

    /**
     * There are four slots: 0 is the root frame, and 1 to 3 are the views listed in sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds))

    init {
        mboundView0 = bindings[0] as FrameLayout
        mboundView0.tag = null
        setRootTag(root)
        // Source ids: 1 the open button, 2 the close icon.
        mCallback1 = CallbackClickListener(this, 1)
        mCallback2 = CallbackClickListener(this, 2)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x4L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        return false
    }

    /**
     * Id 14 is the page and id 18 the view model; other ids are not in this layout.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            14 -> setPage(variable as ExternalDialogActivity?)
            18 -> setViewModel(variable as ExternalDialogViewModel?)
            else -> return false
        }
        return true
    }

    override fun setPage(page: ExternalDialogActivity?) {
        mPage = page
        // Marks the page bit even though executeBindings reads the page only in the click
        // callback. 0x1 and 0x6 is 0, and 0x1 and 0x4 is 0, so the pass that follows rewrites
        // nothing.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    override fun setViewModel(viewModel: ExternalDialogViewModel?) {
        mViewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        notifyPropertyChanged(18)
        super.requestRebind()
    }

    /**
     * Nothing is observed here, so no field change is ever accepted.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // 0x6 is view model set or full rebind. hintText is read as a plain value, not registered,
        // so later changes to it stay unseen until the next such bit.
        if (dirtyFlags and 0x6L != 0L) {
            TextViewBindingAdapter.setText(tvGuide, mViewModel?.hintText)
        }
        // The listeners depend on no variable, so only the full-rebind bit attaches them.
        if (dirtyFlags and 0x4L != 0L) {
            btnOpen.setOnClickListener(mCallback1)
            ivClose.setOnClickListener(mCallback2)
        }
    }

    /**
     * sourceId is not consulted, so both listeners take the same path.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?) {
        // Either way the hint closes; without a page there is nothing to close.
        mPage?.finish()
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        /**
         * Maps view ids to binding slots, and each slot number must match the bindings array cast
         * in the constructor.
         */
        private val sViewsWithIds: SparseIntArray? = SparseIntArray()

        init {
            sViewsWithIds!!.put(R.id.btn_open, 1)
            sViewsWithIds.put(R.id.iv_close, 2)
            sViewsWithIds.put(R.id.tv_guide, 3)
        }
    }
}
