/*
 * Wraps the tutorial layout so that the fragment can reach its web view. mapBindings finds the web
 * view by id and the constructor passes it up, while the root frame only has its tag cleared. No
 * LiveData is observed and no expression is evaluated, so executeBindings only clears the pending
 * flags that invalidateAll set.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.module.home_page.course.CourseFragment
import com.norbetro.srysbfq.module.home_page.course.CourseViewModel

/**
 * Binds the tutorial layout: a root frame holding the web view. Page and view model are held for
 * the fragment but drive no expression. Bits: 0x1 page, 0x2 viewModel, 0x4 full rebind.
 */
class FragmentCourseBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
) : FragmentCourseBinding(bindingComponent, root, 0, bindings[1] as WebView) {
    private val mboundView0: FrameLayout
    /**
     * Starts as all ones. invalidateAll in init sets it to 0x4, and the first executeBindings
     * clears it.
     */
    private var mDirtyFlags: Long = -1

    /**
     * There are two slots: 0 is the root frame and 1 is the web view.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds)
    )

    init {
        mboundView0 = bindings[0] as FrameLayout
        mboundView0.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // 14 selects the page and 18 the view model. Any other id is reported as not set.
        if (14 == variableId) {
            setPage(variable as CourseFragment?)
        } else if (18 == variableId) {
            setViewModel(variable as CourseViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Only stores the value. No dirty bit, notification or rebind follows, because no expression
     * reads the page.
     */
    override fun setPage(page: CourseFragment?) {
        this.mPage = page
    }

    override fun setViewModel(viewModel: CourseViewModel?) {
        this.mViewModel = viewModel
    }

    /**
     * A local field count of 0 means nothing is registered for observation. The false return
     * schedules no rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0
        }
        // No expressions in this layout.
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // The web view is found by its id and lands in slot 1.
            sViewsWithIds.put(R.id.webview, 1)
        }
    }
}
