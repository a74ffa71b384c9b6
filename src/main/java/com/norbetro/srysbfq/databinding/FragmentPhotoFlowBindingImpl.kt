/*
 * Connects the photo-flow layout to its fragment. mapBindings locates the root frame and, by id,
 * the ViewPager2 that the superclass exposes. Setting the page or view model stores it, marks a
 * bit and asks for a rebind. executeBindings evaluates no expression and only clears the flags, so
 * every pass leaves the views unchanged.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.module.home_page.privacy_gallery.photo_flow.PhotoFlowFragment
import com.norbetro.srysbfq.module.home_page.privacy_gallery.photo_flow.PhotoFlowViewModel

/**
 * Binds R.layout.fragment_photo_flow: the pager is found by id, and the page and view model are
 * only held (the fragment fills the pager itself). Dirty bits: 0x1 page, 0x2 view model, 0x4 full
 * rebind.
 */
class FragmentPhotoFlowBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FragmentPhotoFlowBinding(bindingComponent, root, 0, bindings[1] as ViewPager2) {
    private val mboundView0: FrameLayout

    /**
     * All ones until invalidateAll in init sets 0x4. The first executeBindings clears it to zero.
     */
    private var mDirtyFlags: Long = -1

    /**
     * There are two slots: 0 is the root frame and 1 is the pager.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds))

    init {
        mboundView0 = bindings[0] as FrameLayout
        mboundView0.tag = null
        setRootTag(root)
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
            14 -> setPage(variable as PhotoFlowFragment?)
            18 -> setViewModel(variable as PhotoFlowViewModel?)
            else -> return false
        }
        return true
    }

    override fun setPage(page: PhotoFlowFragment?) {
        mPage = page
        // hasPendingBindings returns true until the next pass clears this bit.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    override fun setViewModel(viewModel: PhotoFlowViewModel?) {
        mViewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        notifyPropertyChanged(18)
        super.requestRebind()
    }

    /**
     * No LiveData is registered (the local field count is 0), so no field change is ever accepted.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        // Clearing under the lock keeps hasPendingBindings in step with the pass that just ran.
        synchronized(this) { mDirtyFlags = 0 }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = SparseIntArray()

        init {
            // Slot 1 must match the bindings[1] cast passed to the superclass.
            sViewsWithIds!!.put(R.id.view_pager2, 1)
        }
    }
}
