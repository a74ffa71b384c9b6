/*
 * Keeps a picker cell's image and selected state in step with its DialogLogo. setItem marks the
 * item bit and requests a rebind; executeBindings then reads the icon resource and the observable
 * selection flag and registers that flag in slot 0. Later flips of the flag reach onFieldChange,
 * set bit 0x1 and trigger a pass that updates only the selected state. All flag reads and writes
 * go through the same monitor, so no change made between passes is lost.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import com.norbetro.srysbfq.data.bean.DialogLogo

/**
 * Binds a DialogLogo to a picker cell: the image shows item.imgRs and the root is selected while
 * item.selectStatus is true. Bits: 0x1 selectStatus changed, 0x2 item replaced, 0x4 full rebind.
 */
class ItemDialogLogoBindingImpl : ItemDialogLogoBinding {
    private var mDirtyFlags: Long = -1

    private val mboundView0: FrameLayout
    private val mboundView1: ImageView

    /**
     * Maps the two tagged views, the root at index 0 and the image at index 1; no views are looked
     * up by id.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds)
    )

    /**
     * One observed field, registered in slot 0 for item.selectStatus.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
        bindingComponent,
        root,
        1
    ) {
        mboundView0 = bindings[0] as FrameLayout
        mboundView0.tag = null
        mboundView1 = bindings[1] as ImageView
        mboundView1.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Sets 0x4 alone, which both the 0x7 and the 0x6 masks in executeBindings match, so a full
     * pass redraws the image and the selection.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // 20 is BR.item; any other id tells the caller the variable does not belong here.
        if (20 == variableId) {
            setItem(variable as DialogLogo?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setItem(item: DialogLogo?) {
        mItem = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(20)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val item = mItem
        // These defaults are used when item is null: resource 0 and not selected.
        var itemImgRs = 0
        var itemSelectStatusBoolean = false
        if (dirtyFlags and 0x7L != 0L) {
            // read item.selectStatus; re-registering follows a replaced item
            val itemSelectStatus = item?.selectStatus
            // With a null item the value passed is null, which clears slot 0 so the old flag no
            // longer triggers passes.
            updateRegistration(0, itemSelectStatus)
            if (itemSelectStatus != null) {
                itemSelectStatusBoolean = itemSelectStatus.get()
            }
            // Example: a flag flip alone gives dirtyFlags 0x1, which fails the 0x6 mask, so the
            // icon is neither read nor set again.
            if (dirtyFlags and 0x6L != 0L && item != null) {
                itemImgRs = item.imgRs
            }
        }
        if (dirtyFlags and 0x6L != 0L) {
            mboundView1.setImageResource(itemImgRs)
        }
        if (dirtyFlags and 0x7L != 0L) {
            mboundView0.isSelected = itemSelectStatusBoolean
        }
    }

    private fun onChangeItemSelectStatus(itemSelectStatus: ObservableBoolean?, fieldId: Int): Boolean {
        // Only fieldId 0, the whole-value change, marks the selectStatus bit.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * Slot 0 is the only registered slot; changes reported for any other slot return false and
     * mark nothing.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeItemSelectStatus(`object` as ObservableBoolean?, fieldId)
            }
        }
        return false
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
}
