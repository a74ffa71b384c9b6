/*
 * Concrete binding for the VIP page. Two TextViews follow the view model's vipText and
 * payResultText LiveData, three included vip_item bindings show fixed perk icons and titles, and a
 * buy TextView forwards its click to the page's pay. Setters and LiveData callbacks OR bits into
 * mDirtyFlags and request a rebind. executeBindings swaps the flags out under the lock,
 * re-registers and reads only the fields whose bits are set, writes the texts, and then flushes
 * the three child bindings. invalidateAll, hasPendingBindings and setLifecycleOwner are passed on
 * to the children so they rebind and observe along with this binding.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import callback.CallbackClickListener
import com.norbetro.srysbfq.BR
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.module.mine.vip.VipFragment
import com.norbetro.srysbfq.module.mine.vip.VipViewModel

/**
 * Slot 1 is the VIP text, 2 to 4 the perk frames holding the vip_item bindings of slots 7 to 9, 5
 * the buy button (click 1), 6 the payment answer and 10 the plan list (by id). The 2 passed up is
 * the number of observed LiveData fields: vipText (0) and payResultText (1).
 */
class FragmentVipBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : FragmentVipBinding(bindingComponent, root, 2, bindings[10] as RecyclerView), CallbackClickListener.ClickCallback {
    private val mboundView0: LinearLayout
    private val mboundView1: TextView
    private val mboundView2: FrameLayout
    private val mboundView3: FrameLayout
    private val mboundView4: FrameLayout
    private val mboundView5: TextView
    private val mboundView6: TextView
    /**
     * Bindings of the included vip_item layouts, created by mapBindings from sIncludes; their
     * icons and titles are set from executeBindings.
     */
    private val mboundView7: VipItemBinding
    private val mboundView8: VipItemBinding
    private val mboundView9: VipItemBinding
    /**
     * A single listener for the buy button that calls back into _internalCallbackOnClick with
     * source id 1.
     */
    private val mCallback1: View.OnClickListener
    /**
     * Bits: 0x1 vipText changed, 0x2 payResultText changed, 0x4 page set, 0x8 viewModel set, 0x10
     * full rebind.
     */
    private var mDirtyFlags: Long

    /**
     * Eleven slots: views 0 to 6, included bindings 7 to 9, and goods_list at 10.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds))

    override fun setPage(page: VipFragment?) {
        mPage = page
        // No mask in executeBindings reads 0x4 on its own; the page matters only at click time,
        // through mPage.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    override fun setViewModel(viewModel: VipViewModel?) {
        mViewModel = viewModel
        // 0x8 is in both the 0x19 and 0x1A masks, so a new view model re-reads both LiveData
        // fields.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x8L }
        notifyPropertyChanged(18)
        super.requestRebind()
    }

    /** The included perks follow this binding's lifecycle owner. */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        mboundView7.lifecycleOwner = lifecycleOwner
        mboundView8.lifecycleOwner = lifecycleOwner
        mboundView9.lifecycleOwner = lifecycleOwner
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) { return true } }
        // Pending if this binding or any child still has unapplied changes; it stops at the first
        // true.
        return mboundView7.hasPendingBindings() || mboundView8.hasPendingBindings() ||
            mboundView9.hasPendingBindings()
    }

    override fun invalidateAll() {
        // Assigned, so earlier bits are dropped; 0x10 is in every mask and therefore forces every
        // branch.
        synchronized(this) { mDirtyFlags = 0x10L }
        // The children are invalidated too, so the flushes at the end of executeBindings redo
        // their views.
        mboundView7.invalidateAll()
        mboundView8.invalidateAll()
        mboundView9.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            // Local fields 0 and 1 match the registration indices used in executeBindings for
            // vipText and payResultText.
            0 -> return onChangeViewModelField(`object` as MutableLiveData<*>?, fieldId, 0x1L)
            1 -> return onChangeViewModelField(`object` as MutableLiveData<*>?, fieldId, 0x2L)
        }
        return false
    }

    /**
     * Only a whole-value change (BR._all) marks the field's bit; any other field id is ignored.
     */
    private fun onChangeViewModelField(field: MutableLiveData<*>?, fieldId: Int, bit: Long): Boolean {
        when (fieldId) {
            BR._all -> {
                synchronized(this) { mDirtyFlags = mDirtyFlags or bit }
                // Returning true lets the base class request a rebind for the bit just set.
                return true
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Ids 14 and 18 reach the two setters; other ids return false, telling the caller this
        // layout lacks them.
        var variableSet = true
        when (variableId) {
            14 -> setPage(variable as VipFragment?)
            18 -> setViewModel(variable as VipViewModel?)
            else -> variableSet = false
        }
        return variableSet
    }

    protected override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            // Read and cleared together under the lock, so a change during this pass sets new bits
            // for the next one.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = mViewModel
        var viewModelVipTextValue: String? = null
        var viewModelPayResultTextValue: String? = null
        // Each field is read again when it changes, when the view model is replaced (0x8) or on a
        // full rebind (0x10); a page change alone (0x4) reads neither.
        if ((dirtyFlags and 0x19L) != 0L) {
            val viewModelVipText: LiveData<String>? = viewModel?.vipText
            // Moves observation to the current LiveData; with a null view model this passes null
            // and stops observing field 0.
            updateLiveDataRegistration(0, viewModelVipText)
            viewModelVipTextValue = viewModelVipText?.value
        }
        // 0x1A is 0x2, 0x8 and 0x10. Example: payResultText changing alone gives flags 0x2, so
        // only this block and the second setText run, and vipText is left alone.
        if ((dirtyFlags and 0x1AL) != 0L) {
            val viewModelPayResultText: LiveData<String>? = viewModel?.payResultText
            updateLiveDataRegistration(1, viewModelPayResultText)
            viewModelPayResultTextValue = viewModelPayResultText?.value
        }
        // The perks and the buy click depend on no variable, so they are set only on a full
        // rebind.
        if ((dirtyFlags and 0x10L) != 0L) {
            // Attached once per full rebind; init's invalidateAll makes sure the first pass
            // carries 0x10.
            mboundView5.setOnClickListener(mCallback1)
            mboundView7.imgRs = R.drawable.ic_vip_no_ad
            mboundView7.title = "去除广告"
            mboundView8.imgRs = R.drawable.ic_vip_unlock
            mboundView8.title = "解锁全部功能"
            mboundView9.imgRs = R.drawable.ic_vip_no_video
            mboundView9.title = "免看视频"
        }
        // Both reads finish before the views are written; a value that is null because the view
        // model or LiveData is missing is passed straight to setText.
        if ((dirtyFlags and 0x19L) != 0L) {
            TextViewBindingAdapter.setText(mboundView1, viewModelVipTextValue)
        }
        if ((dirtyFlags and 0x1AL) != 0L) {
            TextViewBindingAdapter.setText(mboundView6, viewModelPayResultTextValue)
        }
        // Flushed on every pass, even when no bit of this binding was set, so values given to the
        // children above reach their views now.
        mboundView7.executePendingBindings()
        mboundView8.executePendingBindings()
        mboundView9.executePendingBindings()
    }

    /**
     * sourceId 1 is the buy button; nothing happens while no page is set.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?) {
        // mPage is read at click time, so whichever page was set most recently handles the click.
        val page = mPage ?: return
        when (sourceId) {
            // Other source ids are ignored; 1 is the only id given to a CallbackClickListener
            // here.
            1 -> page.pay()
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts
        private val sViewsWithIds: SparseIntArray
        init {
            // Perk frame 2 + i holds the vip_item bound in slot 7 + i.
            sIncludes = ViewDataBinding.IncludedLayouts(11)
            // sIncludes is sized 11 to match the slot count passed to mapBindings; the loop runs
            // for i = 0, 1, 2, for example i = 1 maps frame 3 to slot 8.
            for (i in 0 until 3) {
                sIncludes.setIncludes(2 + i, arrayOf("vip_item"), intArrayOf(7 + i), intArrayOf(R.layout.vip_item))
            }
            sViewsWithIds = SparseIntArray()
            // goods_list is found by its id and placed last, in slot 10, the slot the constructor
            // casts to RecyclerView.
            sViewsWithIds.put(R.id.goods_list, 10)
        }
    }

    init {
        // Starts with all bits set; the invalidateAll at the end of init replaces them with 0x10.
        mDirtyFlags = -0x1L
        mboundView0 = bindings[0] as LinearLayout
        // Clearing the layout tags used to locate bound views during mapBindings.
        mboundView0.tag = null
        mboundView1 = bindings[1] as TextView
        mboundView1.tag = null
        mboundView2 = bindings[2] as FrameLayout
        mboundView2.tag = null
        mboundView3 = bindings[3] as FrameLayout
        mboundView3.tag = null
        mboundView4 = bindings[4] as FrameLayout
        mboundView4.tag = null
        mboundView5 = bindings[5] as TextView
        mboundView5.tag = null
        mboundView6 = bindings[6] as TextView
        mboundView6.tag = null
        // Included bindings are kept as they are; only plain views have their tags cleared.
        mboundView7 = bindings[7] as VipItemBinding
        mboundView8 = bindings[8] as VipItemBinding
        mboundView9 = bindings[9] as VipItemBinding
        setRootTag(root)
        // Created before invalidateAll so that any rebind it triggers has a listener to attach.
        mCallback1 = CallbackClickListener(this, 1)
        invalidateAll()
    }
}
