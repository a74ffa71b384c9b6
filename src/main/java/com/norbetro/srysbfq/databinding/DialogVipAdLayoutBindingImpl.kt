/*
 * Binds dialog_vip_ad_layout: the root is slot 0 and showRewardTime is slot 1, both found by tag,
 * while three ids map through sViewsWithIds into slots 2 to 4. setViewModel and a change to
 * rewardTime each set a dirty bit and lead to a rebind. executeBindings takes the mask under the
 * lock, points field slot 0 at the current rewardTime LiveData and writes its value as text.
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
import androidx.lifecycle.MutableLiveData
import com.norbetro.srysbfq.BR
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.module.dialog.RewardDialogViewModel

/**
 * Finds the reward dialog's buttons by id and shows viewModel.rewardTime in showRewardTime, kept
 * up to date while the LiveData changes.
 */
class DialogVipAdLayoutBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : DialogVipAdLayoutBinding(bindingComponent, root, 1, bindings[2] as TextView, bindings[3] as TextView, bindings[4] as TextView, bindings[1] as TextView) {
    private val mboundView0: LinearLayout

    /**
     * Bits: 0x1 rewardTime changed, 0x2 viewModel set, 0x4 full rebind.
     */
    private var mDirtyFlags: Long = -1

    /**
     * Five slots: the root and showRewardTime come from layout tags, and the other three come from
     * the id map in the companion object.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds))

    init {
        mboundView0 = bindings[0] as LinearLayout
        mboundView0.tag = null
        // showRewardTime carries a layout tag, like the root; both are reset to null once found.
        showRewardTime.tag = null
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

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (BR.viewModel == variableId) {
            // A value of any other type throws ClassCastException here; null is accepted and
            // clears the model.
            setViewModel(variable as RewardDialogViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setViewModel(viewModel: RewardDialogViewModel?) {
        mViewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        notifyPropertyChanged(BR.viewModel)
        // Unlike invalidateAll, which overwrites the mask with 0x4, this ORs in 0x2 and then
        // schedules, so a pending full rebind is kept.
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelRewardTime(`object` as MutableLiveData<Int>?, fieldId)
        }
        return false
    }

    private fun onChangeViewModelRewardTime(viewModelRewardTime: MutableLiveData<Int>?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            // Only a whole-value change (BR._all) marks 0x1. Returning true lets ViewDataBinding
            // schedule the rebind, so this method does not request one itself.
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
        var rewardTimeText: String? = null
        // The mask 0x7 covers all three bits, so any change reruns the read. If rewardTime holds
        // 3, the text becomes "3". With no viewModel, no LiveData or a null value, safeUnbox gives
        // 0 and the text is "0".
        if ((dirtyFlags and 0x7L) != 0L) {
            val viewModelRewardTime: LiveData<Int>? = viewModel?.rewardTime
            // Registering slot 0 on every rebind moves the observer to the current viewModel's
            // LiveData, or drops it when that is null.
            updateLiveDataRegistration(0, viewModelRewardTime)
            // read String.valueOf(viewModel.rewardTime.getValue())
            rewardTimeText = ViewDataBinding.safeUnbox(viewModelRewardTime?.value).toString()
        }
        if ((dirtyFlags and 0x7L) != 0L) {
            TextViewBindingAdapter.setText(showRewardTime, rewardTimeText)
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // The values are the slot numbers the superclass constructor arguments read: dialogAd
            // is 2, dialogAd1 is 3 and dialogCloseIc is 4.
            sViewsWithIds.put(R.id.dialog_ad, 2)
            sViewsWithIds.put(R.id.dialog_ad1, 3)
            sViewsWithIds.put(R.id.dialog_close_ic, 4)
        }
    }
}
