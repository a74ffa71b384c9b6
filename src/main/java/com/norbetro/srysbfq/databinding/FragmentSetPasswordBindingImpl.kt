/*
 * Binds the set-password screen: ten digit cards, a back row, a title and four digit boxes. The
 * view model's title LiveData and four digit LiveData are observed as local fields 0 to 4. A
 * change to any of them calls onFieldChange, which sets that field's flag bit (0x1 to 0x10);
 * executeBindings then re-reads only the flagged values and sets the matching text. setPage sets
 * 0x20, setViewModel sets 0x40, and invalidateAll sets 0x80 for a full pass that also wires the
 * cards. Card clicks come back through CallbackClickListener ids 1 to 10 and are turned into one
 * digit passed to the page.
 */
package com.norbetro.srysbfq.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.binding.CornerRadiusAdapter
import callback.CallbackClickListener
import com.norbetro.srysbfq.module.home_page.set_password_explain.set_password.SetPasswordFragment
import com.norbetro.srysbfq.module.home_page.set_password_explain.set_password.SetPasswordViewModel

/**
 * The base class receives slot 17 first, then slots 1 to 4, and is told there are 5 observed
 * fields, matching localFieldId 0 to 4 in onFieldChange.
 */
class FragmentSetPasswordBindingImpl private constructor(
    component: androidx.databinding.DataBindingComponent?,
    view: View,
    os: Array<Any?>,
) : FragmentSetPasswordBinding(component, view, 5,
    os[17] as TextView
,     os[1] as TextView
,     os[2] as TextView
,     os[3] as TextView
,     os[4] as TextView
) , CallbackClickListener.ClickCallback{

    /**
     * mapBindings fills an 18-slot array, slots 0 to 17; only slot 17 is located through
     * sViewsWithIds.
     */
    constructor(component: androidx.databinding.DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 18, sIncludes, sViewsWithIds))

    // variables
    private var mPageOnClickBackAndroidViewViewOnClickListener: OnClickListenerImpl? = null
    /**
     * Bit layout: 0x1 secondDigit, 0x2 firstDigit, 0x4 fourthDigit, 0x8 thirdDigit, 0x10 title,
     * 0x20 page, 0x40 view model, 0x80 full rebind. The starting value -1 sets all bits until
     * invalidateAll in init narrows the word to 0x80.
     */
    private var mDirtyFlags: Long = -1
    // views
    private val mboundView0: android.widget.FrameLayout
    private val mboundView10: androidx.cardview.widget.CardView
    private val mboundView11: androidx.cardview.widget.CardView
    private val mboundView12: androidx.cardview.widget.CardView
    private val mboundView13: androidx.cardview.widget.CardView
    private val mboundView14: androidx.cardview.widget.CardView
    private val mboundView15: android.widget.LinearLayout
    private val mboundView16: android.widget.TextView
    private val mboundView5: androidx.cardview.widget.CardView
    private val mboundView6: androidx.cardview.widget.CardView
    private val mboundView7: androidx.cardview.widget.CardView
    private val mboundView8: androidx.cardview.widget.CardView
    private val mboundView9: androidx.cardview.widget.CardView
    // listeners
    private val mCallback49: View.OnClickListener
    private val mCallback47: View.OnClickListener
    private val mCallback55: View.OnClickListener
    private val mCallback52: View.OnClickListener
    private val mCallback50: View.OnClickListener
    private val mCallback48: View.OnClickListener
    private val mCallback56: View.OnClickListener
    private val mCallback54: View.OnClickListener
    private val mCallback53: View.OnClickListener
    private val mCallback51: View.OnClickListener

    init {
        this.mboundView0 = os[0] as FrameLayout
        this.mboundView0.setTag(null)
        this.mboundView10 = os[10] as CardView
        this.mboundView10.setTag(null)
        this.mboundView11 = os[11] as CardView
        this.mboundView11.setTag(null)
        this.mboundView12 = os[12] as CardView
        this.mboundView12.setTag(null)
        this.mboundView13 = os[13] as CardView
        this.mboundView13.setTag(null)
        this.mboundView14 = os[14] as CardView
        this.mboundView14.setTag(null)
        this.mboundView15 = os[15] as LinearLayout
        this.mboundView15.setTag(null)
        this.mboundView16 = os[16] as TextView
        this.mboundView16.setTag(null)
        this.mboundView5 = os[5] as CardView
        this.mboundView5.setTag(null)
        this.mboundView6 = os[6] as CardView
        this.mboundView6.setTag(null)
        this.mboundView7 = os[7] as CardView
        this.mboundView7.setTag(null)
        this.mboundView8 = os[8] as CardView
        this.mboundView8.setTag(null)
        this.mboundView9 = os[9] as CardView
        this.mboundView9.setTag(null)
        this.tvPwdInput1.setTag(null)
        this.tvPwdInput2.setTag(null)
        this.tvPwdInput3.setTag(null)
        this.tvPwdInput4.setTag(null)
        setRootTag(view)// listeners
        // Source ids follow the card order. The card in slot 5 gets id 1, slot 6 gets id 2, and so
        // on up to slot 14 with id 10, as wired in executeBindings. For example, mboundView13
        // carries mCallback55 with id 9 and enters "9", while mboundView14 carries id 10 and
        // enters "0".
        mCallback49 = CallbackClickListener(this, 3)
        mCallback47 = CallbackClickListener(this, 1)
        mCallback55 = CallbackClickListener(this, 9)
        mCallback52 = CallbackClickListener(this, 6)
        mCallback50 = CallbackClickListener(this, 4)
        mCallback48 = CallbackClickListener(this, 2)
        mCallback56 = CallbackClickListener(this, 10)
        mCallback54 = CallbackClickListener(this, 8)
        mCallback53 = CallbackClickListener(this, 7)
        mCallback51 = CallbackClickListener(this, 5)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 0x80 alone triggers every step, because every mask in executeBindings includes that
            // bit.
            mDirtyFlags = 128L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (14 == variableId) {
            setPage(variable as SetPasswordFragment?)
        }
        else if (18 == variableId) {
            setViewModel(variable as SetPasswordViewModel?)
        }
        else {
            variableSet = false
        }
            return variableSet
    }

    override fun setPage(page: SetPasswordFragment?) {
        this.mPage = page
        synchronized(this) {
            // Bit 0x20 appears only in the back-row masks 0xa0, so a page change alone never
            // re-reads the view model's values.
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }
    /**
     * This sets bit 0x40, which every LiveData mask includes. A new view model therefore re-reads
     * and re-registers all five values, and a null view model registers null in each slot.
     */
    override fun setViewModel(viewModel: SetPasswordViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(18)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any, fieldId: Int): Boolean {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings. The
        // slots follow registration order, not the digit numbers, so slot 0 is secondDigit and
        // slot 1 is firstDigit. Unknown slots return false.
        when (localFieldId) {
            0 -> {
                return onChangeViewModelNumInput2(`object` as androidx.lifecycle.MutableLiveData<String?>?, fieldId)
            }
            1 -> {
                return onChangeViewModelNumInput1(`object` as androidx.lifecycle.MutableLiveData<String?>?, fieldId)
            }
            2 -> {
                return onChangeViewModelNumInput4(`object` as androidx.lifecycle.MutableLiveData<String?>?, fieldId)
            }
            3 -> {
                return onChangeViewModelNumInput3(`object` as androidx.lifecycle.MutableLiveData<String?>?, fieldId)
            }
            4 -> {
                return onChangeViewModelOTitleText(`object` as androidx.lifecycle.MutableLiveData<String?>?, fieldId)
            }
        }
        return false
    }
    /**
     * Only fieldId 0 marks the field dirty; any other id returns false and leaves the flags alone.
     * A true result lets the base class schedule a rebind, and the next pass re-reads only this
     * value.
     */
    private fun onChangeViewModelNumInput2(viewModelNumInput2: androidx.lifecycle.MutableLiveData<String?>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelNumInput1(viewModelNumInput1: androidx.lifecycle.MutableLiveData<String?>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelNumInput4(viewModelNumInput4: androidx.lifecycle.MutableLiveData<String?>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelNumInput3(viewModelNumInput3: androidx.lifecycle.MutableLiveData<String?>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }
    /**
     * Same rule as for the digits, applied to the title with bit 0x10, which drives the text of
     * mboundView16.
     */
    private fun onChangeViewModelOTitleText(viewModelOTitleText: androidx.lifecycle.MutableLiveData<String?>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    /**
     * Each LiveData step uses a mask made of its own bit plus 0x40 and 0x80. For example, 0xc1
     * runs the secondDigit step when that value changed, when the view model changed, or on a full
     * pass.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var pageOnClickBackAndroidViewViewOnClickListener: OnClickListenerImpl? = null
        val page = mPage
        val viewModel = mViewModel
        var viewModelNumInput2: LiveData<*>? = null
        var viewModelNumInput2GetValue: String? = null

        var viewModelNumInput1: LiveData<*>? = null
        var viewModelNumInput1GetValue: String? = null

        var viewModelNumInput4: LiveData<*>? = null
        var viewModelNumInput4GetValue: String? = null

        var viewModelNumInput3: LiveData<*>? = null
        var viewModelNumInput3GetValue: String? = null

        var viewModelOTitleText: LiveData<*>? = null
        var viewModelOTitleTextGetValue: String? = null


        // 0xa0 is the page bit plus the full-rebind bit. The listener is created once and only
        // retargeted afterwards. A null page leaves the local listener null, so no back listener
        // is applied in that pass.
        if (((dirtyFlags and 0xa0L) != 0L) && (page != null)) {
            var listener = mPageOnClickBackAndroidViewViewOnClickListener
            if (listener == null) {
                listener = OnClickListenerImpl()
                mPageOnClickBackAndroidViewViewOnClickListener = listener
            }
            pageOnClickBackAndroidViewViewOnClickListener = listener.setValue(page)
        }
        // 0xdf is every bit except the page bit 0x20, so a pass triggered only by setPage skips
        // all LiveData reads.
        if ((dirtyFlags and 0xdfL) != 0L) {

                if ((dirtyFlags and 0xc1L) != 0L) {
                    if (viewModel != null) {
                        // read viewModel.numInput2
                        viewModelNumInput2 = viewModel.secondDigit
                    }
                    // This is called even when the view model is null, so the slot always tracks
                    // the current view model's LiveData, or nothing at all.
                    updateLiveDataRegistration(0, viewModelNumInput2)
                    // read viewModel.numInput2.getValue()
                    viewModelNumInput2GetValue = viewModelNumInput2?.value as String?
                }

                if ((dirtyFlags and 0xc2L) != 0L) {
                    if (viewModel != null) {
                        // read viewModel.numInput1
                        viewModelNumInput1 = viewModel.firstDigit
                    }
                    updateLiveDataRegistration(1, viewModelNumInput1)
                    // read viewModel.numInput1.getValue()
                    viewModelNumInput1GetValue = viewModelNumInput1?.value as String?
                }

                if ((dirtyFlags and 0xc4L) != 0L) {
                    if (viewModel != null) {
                        // read viewModel.numInput4
                        viewModelNumInput4 = viewModel.fourthDigit
                    }
                    updateLiveDataRegistration(2, viewModelNumInput4)
                    // read viewModel.numInput4.getValue()
                    viewModelNumInput4GetValue = viewModelNumInput4?.value as String?
                }

                if ((dirtyFlags and 0xc8L) != 0L) {
                    if (viewModel != null) {
                        // read viewModel.numInput3
                        viewModelNumInput3 = viewModel.thirdDigit
                    }
                    updateLiveDataRegistration(3, viewModelNumInput3)
                    // read viewModel.numInput3.getValue()
                    viewModelNumInput3GetValue = viewModelNumInput3?.value as String?
                }

                if ((dirtyFlags and 0xd0L) != 0L) {
                    if (viewModel != null) {
                        // read viewModel.oTitleText
                        viewModelOTitleText = viewModel.title
                    }
                    // The title is registered in slot 4, so its changes reach
                    // onChangeViewModelOTitleText and set bit 0x10.
                    updateLiveDataRegistration(4, viewModelOTitleText)
                    // read viewModel.oTitleText.getValue()
                    viewModelOTitleTextGetValue = viewModelOTitleText?.value as String?
                }
        }
        // The cards are wired only on a full pass. Their callbacks read mPage at click time, so a
        // page change needs no rewiring.
        if ((dirtyFlags and 0x80L) != 0L) {
            CornerRadiusAdapter.setOnClickWithInterval(this.mboundView10, mCallback52, null)
            CornerRadiusAdapter.setOnClickWithInterval(this.mboundView11, mCallback53, null)
            CornerRadiusAdapter.setOnClickWithInterval(this.mboundView12, mCallback54, null)
            CornerRadiusAdapter.setOnClickWithInterval(this.mboundView13, mCallback55, null)
            CornerRadiusAdapter.setOnClickWithInterval(this.mboundView14, mCallback56, null)
            CornerRadiusAdapter.setOnClickWithInterval(this.mboundView5, mCallback47, null)
            CornerRadiusAdapter.setOnClickWithInterval(this.mboundView6, mCallback48, null)
            CornerRadiusAdapter.setOnClickWithInterval(this.mboundView7, mCallback49, null)
            CornerRadiusAdapter.setOnClickWithInterval(this.mboundView8, mCallback50, null)
            CornerRadiusAdapter.setOnClickWithInterval(this.mboundView9, mCallback51, null)
        }
        if ((dirtyFlags and 0xa0L) != 0L) {
            // No page, no listener: the adapter takes only a real one.
            pageOnClickBackAndroidViewViewOnClickListener?.let { CornerRadiusAdapter.setOnClickWithInterval(this.mboundView15, it, null) }
        }
        if ((dirtyFlags and 0xd0L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, viewModelOTitleTextGetValue)
        }
        // Each digit box has its own mask: tvPwdInput1 follows firstDigit (0x2, mask 0xc2), while
        // tvPwdInput2 follows secondDigit (0x1, mask 0xc1). The masks are not in box order.
        if ((dirtyFlags and 0xc2L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPwdInput1, viewModelNumInput1GetValue)
        }
        if ((dirtyFlags and 0xc1L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPwdInput2, viewModelNumInput2GetValue)
        }
        if ((dirtyFlags and 0xc8L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPwdInput3, viewModelNumInput3GetValue)
        }
        if ((dirtyFlags and 0xc4L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPwdInput4, viewModelNumInput4GetValue)
        }
    }
    /**
     * Ids outside 1 to 10 return with no effect. The page is read once, at click time.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?) {
        // localize variables for thread safety
        val page = mPage
        // callbacks 1 to 9 enter their own digit, callback 10 enters "0"
        val key = when (sourceId) {
            1 -> "1"
            2 -> "2"
            3 -> "3"
            4 -> "4"
            5 -> "5"
            6 -> "6"
            7 -> "7"
            8 -> "8"
            9 -> "9"
            10 -> "0"
            else -> return
        }
        // If no page is set, the digit is dropped.
        page?.inputDigit(key)
    }
    // Listener Stub Implementations
    class OnClickListenerImpl : View.OnClickListener{
        private var value: SetPasswordFragment? = null
        override fun onClick(arg0: View) {
            // Requires a prior setValue with a non-null page; the listener is only attached in
            // that case.
            value!!.navigateBack()
        }
        fun setValue(value: SetPasswordFragment?): OnClickListenerImpl? {
            this.value = value
            return if (value == null) null else this
        }
    }
    companion object {
        // included
        private val sIncludes: androidx.databinding.ViewDataBinding.IncludedLayouts?
        private val sViewsWithIds: android.util.SparseIntArray?
        init {
            sIncludes = null
            sViewsWithIds = android.util.SparseIntArray()
            // Maps a single view id to slot 17, the view passed first to the base class.
            sViewsWithIds!!.put(2131364100, 17)
        }
    }
}
