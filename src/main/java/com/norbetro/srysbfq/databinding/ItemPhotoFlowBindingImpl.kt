/*
 * Loads a PrivacyGallery's image into one pager page. setViewModel stores the value, sets bit 0x1
 * and requests a rebind; executeBindings later copies and clears the bits under the lock and hands
 * imgUrl to BindingAdapters.loadImage. No observable fields are registered, so a change to imgUrl
 * inside the same object is drawn only after setViewModel or invalidateAll is called again.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import binding.BindingAdapters
import com.norbetro.srysbfq.data.bean.PrivacyGallery

/**
 * Binds one pager page to a PrivacyGallery: the photo at its imgUrl. Dirty bits: 0x1 view model
 * replaced, 0x2 full rebind.
 */
class ItemPhotoFlowBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : ItemPhotoFlowBinding(bindingComponent, root, 0) {
    private val mboundView0: FrameLayout
    private val mboundView1: ImageView

    private var mDirtyFlags: Long = -1

    /**
     * Maps the two tagged views: the root at index 0 and the image at index 1.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds))

    init {
        mboundView0 = bindings[0] as FrameLayout
        mboundView0.tag = null
        mboundView1 = bindings[1] as ImageView
        mboundView1.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        // Replaces the flags with 0x2, which the 0x3 mask in executeBindings matches.
        synchronized(this) { mDirtyFlags = 0x2L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        return false
    }

    /**
     * Id 18 is the view model; other ids are not in this layout.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Returns false and leaves the binding unchanged for any other id.
        if (variableId != 18) return false
        setViewModel(variable as PrivacyGallery?)
        return true
    }

    override fun setViewModel(viewModel: PrivacyGallery?) {
        mViewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(18)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Either bit reloads the image; with a null view model the loader receives a null url.
        if (dirtyFlags and 0x3L != 0L) {
            BindingAdapters.loadImage(mboundView1, mViewModel?.imgUrl)
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
}
