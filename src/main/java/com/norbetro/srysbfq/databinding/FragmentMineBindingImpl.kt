/*
 * Drives the profile screen. mapBindings yields the scroll root, two status texts, five entry
 * frames, the five mine_item bindings included inside those frames, and the ad container, which
 * goes to the superclass. Three view model LiveData fields are observed, and each change sets its
 * own dirty bit. executeBindings re-reads only what that bit, a new view model or a full rebind
 * requires. Invalidation, pending checks and the lifecycle owner are all passed on to the five
 * child bindings, so they refresh as one unit with this binding.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import binding.BindingAdapters
import callback.CallbackClickListener
import com.anythink.nativead.api.ATNativeAdView
import com.norbetro.srysbfq.BR
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.module.mine.MineFragment
import com.norbetro.srysbfq.module.mine.MineViewModel

/**
 * Slots 1 and 2 are the sign-in and VIP texts, 3 to 7 the entry frames (clicks 1 to 5), 8 to 12
 * the mine_item bindings included in them, and 13 the ad container (by id). The 3 passed up is the
 * number of observed LiveData fields: loginText (0), vipText (1) and testEntryVisible (2).
 */
class FragmentMineBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : FragmentMineBinding(bindingComponent, root, 3, bindings[13] as ATNativeAdView), CallbackClickListener.ClickCallback {
    private val mboundView0: ScrollView
    private val mboundView1: TextView
    private val mboundView2: TextView
    private val mboundView3: FrameLayout
    private val mboundView4: FrameLayout
    private val mboundView5: FrameLayout
    private val mboundView6: FrameLayout
    private val mboundView7: FrameLayout
    /**
     * Child bindings for the entries; this binding drives their refresh, invalidation and
     * lifecycle owner.
     */
    private val mboundView8: MineItemBinding
    private val mboundView9: MineItemBinding
    private val mboundView10: MineItemBinding
    private val mboundView11: MineItemBinding
    private val mboundView12: MineItemBinding
    private val mCallback1: View.OnClickListener
    private val mCallback2: View.OnClickListener
    private val mCallback3: View.OnClickListener
    private val mCallback4: View.OnClickListener
    private val mCallback5: View.OnClickListener
    /**
     * Bits: 0x1 loginText changed, 0x2 vipText changed, 0x4 testEntryVisible changed, 0x8 page
     * set, 0x10 viewModel set, 0x20 full rebind.
     */
    private var mDirtyFlags: Long

    /**
     * The 14 slots match the size of the included-layouts table below.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds))

    override fun setPage(page: MineFragment?) {
        mPage = page
        // 0x8 makes hasPendingBindings report work, but no mask in executeBindings tests it. The
        // page is used only when a click arrives.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x8L }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    override fun setViewModel(viewModel: MineViewModel?) {
        mViewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x10L }
        notifyPropertyChanged(18)
        super.requestRebind()
    }

    /** The included entries follow this binding's lifecycle owner. */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        mboundView8.lifecycleOwner = lifecycleOwner
        mboundView9.lifecycleOwner = lifecycleOwner
        mboundView10.lifecycleOwner = lifecycleOwner
        mboundView11.lifecycleOwner = lifecycleOwner
        mboundView12.lifecycleOwner = lifecycleOwner
    }

    /**
     * Reports pending work if any own bit is set or any child still has work. The children are
     * asked only when this binding's own flags are zero.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) { return true } }
        return mboundView8.hasPendingBindings() || mboundView9.hasPendingBindings() ||
            mboundView10.hasPendingBindings() || mboundView11.hasPendingBindings() ||
            mboundView12.hasPendingBindings()
    }

    /**
     * Resetting to exactly 0x20 drops any narrower bits. That loses nothing, because every block
     * in executeBindings tests 0x20.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x20L }
        // The children are invalidated too, so their fixed icon and title are applied again when
        // this pass flushes them.
        mboundView8.invalidateAll()
        mboundView9.invalidateAll()
        mboundView10.invalidateAll()
        mboundView11.invalidateAll()
        mboundView12.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            // Local field ids 0, 1 and 2 map to bits 0x1, 0x2 and 0x4. An unknown id returns false
            // and schedules nothing.
            0 -> return onChangeViewModelField(`object` as MutableLiveData<*>?, fieldId, 0x1L)
            1 -> return onChangeViewModelField(`object` as MutableLiveData<*>?, fieldId, 0x2L)
            2 -> return onChangeViewModelField(`object` as MutableLiveData<*>?, fieldId, 0x4L)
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
                // The true return makes the framework request a rebind for the marked field.
                return true
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            14 -> setPage(variable as MineFragment?)
            18 -> setViewModel(variable as MineViewModel?)
            else -> variableSet = false
        }
        return variableSet
    }

    protected override fun executeBindings() {
        var dirtyFlags: Long = 0
        // The flags are taken and cleared in one locked step, so a change that arrives during the
        // pass stays marked for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = mViewModel
        var viewModelLoginTextValue: String? = null
        var viewModelVipTextValue: String? = null
        var viewModelTestEntryVisibleValue: Boolean? = null
        // Each field is read again when it changes, when the view model is replaced (0x10) or on a
        // full rebind (0x20); a page change alone (0x8) reads none of them.
        if ((dirtyFlags and 0x31L) != 0L) {
            val viewModelLoginText: LiveData<String>? = viewModel?.loginText
            // Registering the current LiveData in slot 0 routes its later changes back through
            // onFieldChange with id 0. The other two fields use slots 1 and 2 the same way.
            updateLiveDataRegistration(0, viewModelLoginText)
            viewModelLoginTextValue = viewModelLoginText?.value
        }
        // A vipText change alone leaves 0x2. 0x2 and 0x31 is 0, while 0x2 and 0x32 is 0x2, so only
        // the VIP text is re-read and rewritten.
        if ((dirtyFlags and 0x32L) != 0L) {
            val viewModelVipText: LiveData<String>? = viewModel?.vipText
            updateLiveDataRegistration(1, viewModelVipText)
            viewModelVipTextValue = viewModelVipText?.value
        }
        if ((dirtyFlags and 0x34L) != 0L) {
            val viewModelTestEntryVisible: LiveData<Boolean>? = viewModel?.testEntryVisible
            updateLiveDataRegistration(2, viewModelTestEntryVisible)
            // Stays null when no view model is set or the LiveData holds no value.
            viewModelTestEntryVisibleValue = viewModelTestEntryVisible?.value
        }
        // The entries' icons, titles and clicks depend on no variable, so they are set only on a
        // full rebind.
        if ((dirtyFlags and 0x20L) != 0L) {
            mboundView3.setOnClickListener(mCallback1)
            mboundView4.setOnClickListener(mCallback2)
            mboundView5.setOnClickListener(mCallback3)
            mboundView6.setOnClickListener(mCallback4)
            mboundView7.setOnClickListener(mCallback5)
            mboundView8.imgRs = R.drawable.ic_mine_vip
            mboundView8.title = "开通会员"
            mboundView9.imgRs = R.drawable.ic_mine_login
            mboundView9.title = "登录"
            mboundView10.imgRs = R.drawable.ic_mine_agreement
            mboundView10.title = "用户协议"
            mboundView11.imgRs = R.drawable.ic_mine_privacy
            mboundView11.title = "隐私政策"
            mboundView12.imgRs = R.drawable.ic_mine_test
            mboundView12.title = "测试"
        }
        // The write masks repeat the read masks, so a text is written only from a value read in
        // this same pass.
        if ((dirtyFlags and 0x31L) != 0L) {
            TextViewBindingAdapter.setText(mboundView1, viewModelLoginTextValue)
        }
        if ((dirtyFlags and 0x32L) != 0L) {
            TextViewBindingAdapter.setText(mboundView2, viewModelVipTextValue)
        }
        if ((dirtyFlags and 0x34L) != 0L) {
            // A null value hides the entry.
            BindingAdapters.setVisible(mboundView7, viewModelTestEntryVisibleValue)
        }
        // The children are flushed on every pass, not only on a full rebind. Values set above
        // therefore reach their views before this pass returns.
        mboundView8.executePendingBindings()
        mboundView9.executePendingBindings()
        mboundView10.executePendingBindings()
        mboundView11.executePendingBindings()
        mboundView12.executePendingBindings()
    }

    /**
     * sourceId is the id given to each CallbackClickListener in init: 1 to 5 match the entries
     * VIP, sign-in, user agreement, privacy policy and test. Nothing happens while no page is set.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?) {
        // The page is captured once, so every branch uses the same one. An id outside 1 to 5
        // matches no branch and does nothing.
        val page = mPage ?: return
        when (sourceId) {
            1 -> page.openVip()
            2 -> page.login()
            3 -> page.openUserAgreement()
            4 -> page.openPrivacyPolicy()
            5 -> page.openTest()
        }
    }

    companion object {
        /**
         * The table has one entry per binding slot, 14 in all, so both frame indices 3 to 7 and
         * child indices 8 to 12 fit inside it.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts
        private val sViewsWithIds: SparseIntArray
        init {
            // Entry frame 3 + i holds the mine_item bound in slot 8 + i.
            sIncludes = ViewDataBinding.IncludedLayouts(14)
            for (i in 0 until 5) {
                sIncludes.setIncludes(3 + i, arrayOf("mine_item"), intArrayOf(8 + i), intArrayOf(R.layout.mine_item))
            }
            sViewsWithIds = SparseIntArray()
            // Slot 13 is found by its id and is the view cast for the superclass constructor.
            sViewsWithIds.put(R.id.ad_container, 13)
        }
    }

    /**
     * mDirtyFlags has no initializer, so it gets all ones here. invalidateAll at the end narrows
     * it to 0x20.
     */
    init {
        mDirtyFlags = -0x1L
        mboundView0 = bindings[0] as ScrollView
        // Clearing the layout tags used to locate bound views during mapBindings.
        mboundView0.tag = null
        mboundView1 = bindings[1] as TextView
        mboundView1.tag = null
        mboundView2 = bindings[2] as TextView
        mboundView2.tag = null
        mboundView3 = bindings[3] as FrameLayout
        mboundView3.tag = null
        mboundView4 = bindings[4] as FrameLayout
        mboundView4.tag = null
        mboundView5 = bindings[5] as FrameLayout
        mboundView5.tag = null
        mboundView6 = bindings[6] as FrameLayout
        mboundView6.tag = null
        mboundView7 = bindings[7] as FrameLayout
        mboundView7.tag = null
        // Slots 8 to 12 hold bindings rather than views, so there is no tag to clear on them.
        mboundView8 = bindings[8] as MineItemBinding
        mboundView9 = bindings[9] as MineItemBinding
        mboundView10 = bindings[10] as MineItemBinding
        mboundView11 = bindings[11] as MineItemBinding
        mboundView12 = bindings[12] as MineItemBinding
        setRootTag(root)
        // The numbers 1 to 5 are the source ids that _internalCallbackOnClick switches on. They
        // must stay in step with the frames that executeBindings attaches them to.
        mCallback1 = CallbackClickListener(this, 1)
        mCallback2 = CallbackClickListener(this, 2)
        mCallback3 = CallbackClickListener(this, 3)
        mCallback4 = CallbackClickListener(this, 4)
        mCallback5 = CallbackClickListener(this, 5)
        // Runs last, after every field is assigned, because invalidateAll reaches into the child
        // bindings.
        invalidateAll()
    }
}
