/*
 * Connects the analysis layout to an AnalysisVideoFragment page and an AnalysisVideoViewModel; one
 * click listener on the slot 1 TextView is the only thing bound. The listener is created once in
 * init and attached during the first full rebind. It reads mPage when clicked, so a page set later
 * takes effect without another rebind. setPage and setViewModel only mark bits and schedule a
 * rebind, and executeBindings acts only on the full-rebind bit.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.norbetro.srysbfq.BR
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.data.adapter.DialogLauncher
import com.norbetro.srysbfq.module.water_mark.analysis_video.AnalysisVideoFragment
import com.norbetro.srysbfq.module.water_mark.analysis_video.AnalysisVideoViewModel
import com.norbetro.srysbfq.module.water_mark.analysis_video.RewardResultHandler
import com.norbetro.srysbfq.weight.HeaderLayout
import com.video.player.lib.view.VideoPlayerTrackView

/**
 * Slots 0 and 1 are the tagged root and the save button; the header and the player (by id) are
 * slots 2 and 3. No observed fields.
 */
class FragmentAnalysisVideoBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : FragmentAnalysisVideoBinding(bindingComponent, root, 0, bindings[2] as HeaderLayout, bindings[3] as VideoPlayerTrackView) {
    private val mboundView0: LinearLayout
    private val mboundView1: TextView
    /**
     * Sends each click on slot 1 to _internalCallbackOnClick with source id 1, and that id picks
     * the branch there.
     */
    private val mCallback1: View.OnClickListener
    /**
     * Bits: 0x1 page set, 0x2 viewModel set, 0x4 full rebind.
     */
    private var mDirtyFlags: Long

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds))

    override fun setPage(page: AnalysisVideoFragment?) {
        mPage = page
        // ORs in 0x1 instead of overwriting, so a pending full rebind (0x4) survives.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(BR.page)
        super.requestRebind()
    }

    override fun setViewModel(viewModel: AnalysisVideoViewModel?) {
        mViewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) { return true } }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x4L }
        requestRebind()
    }

    /**
     * No field is observed (local field count 0), so no change is ever handled.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            BR.page -> setPage(variable as AnalysisVideoFragment?)
            BR.viewModel -> setViewModel(variable as AnalysisVideoViewModel?)
            else -> variableSet = false
        }
        return variableSet
    }

    protected override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Only the full-rebind bit attaches the listener. A later setPage or setViewModel sets 0x1
        // or 0x2, which this check ignores, so the listener attached earlier stays in place.
        if ((dirtyFlags and 0x4L) != 0L) {
            mboundView1.setOnClickListener(mCallback1)
        }
    }

    /**
     * 1 is the save button: behind the "water_save_reward" gate, RewardResultHandler saves the video
     * (true at once, false after a reward ad). Nothing happens while no page is set.
     */
    private fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?) {
        when (sourceId) {
            1 -> {
                // Read into a local once, so the null check and the call below use the same page
                // even if setPage runs in between.
                val page = mPage
                if (page != null) {
                    DialogLauncher.showRewardDialog(page.requireActivity(), "water_save_reward", page.rewardViewModel, RewardResultHandler(page))
                }
            }
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts?
        private val sViewsWithIds: SparseIntArray
        init {
            sIncludes = null
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.header_layout, 2)
            sViewsWithIds.put(R.id.video_view, 3)
        }
    }

    init {
        // Every bit is set until invalidateAll below replaces the mask with 0x4.
        mDirtyFlags = -0x1L
        mboundView0 = bindings[0] as LinearLayout
        mboundView0.tag = null
        mboundView1 = bindings[1] as TextView
        mboundView1.tag = null
        setRootTag(root)
        // Created before invalidateAll, so the listener exists before any executeBindings can
        // attach it.
        mCallback1 = View.OnClickListener { _internalCallbackOnClick(1, it) }
        invalidateAll()
    }
}
