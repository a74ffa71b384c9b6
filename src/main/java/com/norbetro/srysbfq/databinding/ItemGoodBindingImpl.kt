/*
 * Keeps a plan row's two texts and its selected state in step with a VipGoods. setItem marks bit
 * 0x2 and requests a rebind; executeBindings takes and clears the bits under the lock, reads the
 * name, the price and the observable selected flag, and registers that flag in slot 0. Flips of
 * the flag come back through onFieldChange as bit 0x1, which redraws only the selection. A new
 * item or a full rebind redraws the texts too.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.norbetro.srysbfq.data.bean.VipGoods

/**
 * Binds a VipGoods to a plan row: the name, the price with a yuan sign, and the root selected while
 * item.selected is true. Bits: 0x1 selected changed, 0x2 item replaced, 0x4 full rebind.
 */
class ItemGoodBindingImpl : ItemGoodBinding {
    private var mDirtyFlags: Long = -1

    private val mboundView0: LinearLayout
    private val mboundView1: TextView
    private val mboundView2: TextView

    /**
     * Three tagged views map to indexes 0 to 2: the root, the name text and the price text.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds)
    )

    /**
     * One observed field, registered in slot 0 for item.selected.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
        bindingComponent,
        root,
        1
    ) {
        mboundView0 = bindings[0] as LinearLayout
        mboundView0.tag = null
        mboundView1 = bindings[1] as TextView
        mboundView1.tag = null
        mboundView2 = bindings[2] as TextView
        mboundView2.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * True right after construction, because invalidateAll leaves 0x4 until the first pass.
     */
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
        // 20 is BR.item.
        if (20 == variableId) {
            setItem(variable as VipGoods?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setItem(item: VipGoods?) {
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
        // These stay null when item is null, so both texts are set to null.
        var itemName: String? = null
        var itemPrice: String? = null
        var itemSelectedBoolean = false
        if (dirtyFlags and 0x7L != 0L) {
            // read item.selected; re-registering follows a replaced item
            val itemSelected = item?.selected
            // Runs on flag-only passes too, so slot 0 tracks the current item's flag; with a null
            // item it is given null.
            updateRegistration(0, itemSelected)
            if (itemSelected != null) {
                itemSelectedBoolean = itemSelected.get()
            }
            if (dirtyFlags and 0x6L != 0L && item != null) {
                itemName = item.name
                // Example: a price of 18 becomes "¥18"; the price is concatenated as is, with no
                // number formatting applied here.
                itemPrice = "¥" + item.price
            }
        }
        // Example: setItem gives 0x2, which matches here and below, so both texts and the
        // selection are redrawn; a flag flip alone gives 0x1 and skips this block.
        if (dirtyFlags and 0x6L != 0L) {
            TextViewBindingAdapter.setText(mboundView1, itemName)
            TextViewBindingAdapter.setText(mboundView2, itemPrice)
        }
        if (dirtyFlags and 0x7L != 0L) {
            mboundView0.isSelected = itemSelectedBoolean
        }
    }

    private fun onChangeItemSelected(itemSelected: ObservableBoolean?, fieldId: Int): Boolean {
        // Only fieldId 0, the whole-value change, marks the selected bit.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * Slot 0 is the only one registered; any other slot returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeItemSelected(`object` as ObservableBoolean?, fieldId)
            }
        }
        return false
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
}
