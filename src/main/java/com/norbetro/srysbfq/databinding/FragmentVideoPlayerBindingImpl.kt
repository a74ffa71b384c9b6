/*
 * Concrete binding for the video player layout: it maps three views, keeps the player view for the
 * base class, and wires the back TextView's click to the page. setPage ORs bit 0x1 and requests a
 * rebind. executeBindings then reuses one OnClickListenerImpl, points it at the current page and
 * sets it on the button, or clears the listener when the page is null. The view model is stored
 * without affecting any view, and no LiveData is observed.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.media3.ui.PlayerView
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.module.home_page.privacy_video.video_player.VideoPlayerActivity
import com.norbetro.srysbfq.module.home_page.privacy_video.video_player.VideoPlayerViewModel

/**
 * Binds the player layout: the player view (found by id, slot 2) and the back button (slot 1),
 * whose click goes to page.onClickBack. Bits: 0x1 page, 0x2 viewModel, 0x4 full rebind.
 */
class FragmentVideoPlayerBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
) : FragmentVideoPlayerBinding(bindingComponent, root, 0, bindings[2] as PlayerView) {
    private val mboundView0: FrameLayout
    private val mboundView1: TextView
    /**
     * Created on the first rebind that has a page, then reused, so the same listener object stays
     * on the button.
     */
    private var mPageOnClickBackAndroidViewViewOnClickListener: OnClickListenerImpl? = null
    /**
     * -1 marks all bits until init's invalidateAll narrows it to 0x4.
     */
    private var mDirtyFlags: Long = -1

    /**
     * Three slots: 0 is the root FrameLayout, 1 the back button, 2 the player view found through
     * sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds)
    )

    init {
        mboundView0 = bindings[0] as FrameLayout
        mboundView0.tag = null
        mboundView1 = bindings[1] as TextView
        mboundView1.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigned, not ORed: 0x4 alone is enough, because executeBindings tests 0x5 and so
            // reapplies the click listener.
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
        // 14 and 18 are the page and view model ids; any other id returns false.
        if (14 == variableId) {
            setPage(variable as VideoPlayerActivity?)
        } else if (18 == variableId) {
            setViewModel(variable as VideoPlayerViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setPage(page: VideoPlayerActivity?) {
        this.mPage = page
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        // Property listeners are told of the page change before the rebind is queued.
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    /**
     * Only stored: no view shows anything of the view model.
     */
    override fun setViewModel(viewModel: VideoPlayerViewModel?) {
        // No dirty bit and no rebind request, so this call leaves hasPendingBindings unchanged.
        this.mViewModel = viewModel
    }

    /**
     * Nothing is registered as observable (0 local fields), so there is never a field change to
     * handle.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val page = mPage
        var pageOnClickBack: OnClickListenerImpl? = null
        // 0x5 is page (0x1) or full rebind (0x4); on the first pass the flags are 0x4, so a page
        // already set gets its listener created here.
        if (dirtyFlags and 0x5L != 0L && page != null) {
            // One listener is kept across rebinds; only its page changes.
            var listener = mPageOnClickBackAndroidViewViewOnClickListener
            if (listener == null) {
                listener = OnClickListenerImpl()
                mPageOnClickBackAndroidViewViewOnClickListener = listener
            }
            pageOnClickBack = listener.setValue(page)
        }
        // Runs even with a null page, so pageOnClickBack stays null and setOnClickListener(null)
        // removes the old handler.
        if (dirtyFlags and 0x5L != 0L) {
            mboundView1.setOnClickListener(pageOnClickBack)
        }
    }

    /**
     * Forwards the back button's click, with the clicked view, to the stored page's onClickBack.
     */
    class OnClickListenerImpl : View.OnClickListener {
        private var value: VideoPlayerActivity? = null

        override fun onClick(view: View) {
            // value is non-null whenever this listener is attached, because setValue returns null
            // for a null page and the binding then sets no listener.
            value!!.onClickBack(view)
        }

        /** Null for a null page, so the view is left with no listener. */
        fun setValue(value: VideoPlayerActivity?): OnClickListenerImpl? {
            this.value = value
            return if (value == null) null else this
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // The player view is found by its id and lands in slot 2.
            sViewsWithIds.put(R.id.player_view, 2)
        }
    }
}
