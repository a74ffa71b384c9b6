/*
 * Binds a PrivacyVideo item to a cover image loaded from imgUrl with a 20f corner radius, the
 * name, a timestamp formatted as yyyy-MM-dd HH:mm, and a selection icon. The icon's image is a
 * resource id chosen from isSelect, and its visibility comes from selectStatus. Setters and field
 * callbacks only record dirty bits (0x1 selectStatus, 0x2 isSelect, 0x8 view model, 0x10 full
 * refresh) and request a rebind. executeBindings then consumes those bits and touches only the
 * affected views.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter

import com.norbetro.srysbfq.data.bean.PrivacyVideo
import com.norbetro.srysbfq.util.view.MarqueeTextView

import app.binding.CornerRadiusAdapter
import binding.BindingAdapters

import java.text.SimpleDateFormat
import java.util.Date

class ItemPrivacyVideoBindingImpl : ItemPrivacyVideoBinding {
    /**
     * The value -1 sets every bit until the constructor's invalidateAll replaces it with 0x10.
     */
    private var mDirtyFlags: Long = -1

    private val mboundView0: FrameLayout
    private val mboundView1: ImageView
    private val mboundView2: ImageView
    private val mboundView3: MarqueeTextView
    private val mboundView4: MarqueeTextView

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds)
    )

    /**
     * The 2 sizes the observable slots used by updateRegistration(0, …) and updateRegistration(1,
     * …).
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
        bindingComponent,
        root,
        2
    ) {
        mboundView0 = bindings[0] as FrameLayout
        mboundView0.tag = null
        mboundView1 = bindings[1] as ImageView
        mboundView1.tag = null
        mboundView2 = bindings[2] as ImageView
        mboundView2.tag = null
        mboundView3 = bindings[3] as MarqueeTextView
        mboundView3.tag = null
        mboundView4 = bindings[4] as MarqueeTextView
        mboundView4.tag = null
        setRootTag(root)
        // Schedules the first bind, which runs with a null model until setViewModel is called.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L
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

    /**
     * Id 13 only stores the listener, while id 18 also marks views dirty and rebinds; unknown ids
     * return false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            13 -> {
                setOnItemClickListener(variable as View.OnClickListener?)
            }
            18 -> {
                setViewModel(variable as PrivacyVideo?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    override fun setViewModel(ViewModel: PrivacyVideo?) {
        mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(18)
        super.requestRebind()
    }

    override fun setOnItemClickListener(OnItemClickListener: View.OnClickListener?) {
        mOnItemClickListener = OnItemClickListener
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            // Clearing the field inside the lock gives these bits to this pass, and bits set
            // afterwards belong to the next pass.
            mDirtyFlags = 0
        }
        val vm = mViewModel
        var vmImgName: String? = null
        var vmImgUrl: String? = null
        var vmSelectStatusBoolean0 = false
        var imageViewC0Int = 0
        var longVmTimestamp: Long = 0

        if (dirtyFlags and 0x1bL != 0L) {
            // Name, URL and timestamp are plain properties with no observer, so they refresh only
            // when the model is replaced (0x8) or everything is invalidated (0x10).
            if (dirtyFlags and 0x18L != 0L) {
                var vmTimestamp: Long? = null
                if (vm != null) {
                    vmImgName = vm.imgName
                    vmImgUrl = vm.imgUrl
                    vmTimestamp = vm.timestamp
                }
                // A null timestamp becomes 0, so such a model shows the epoch formatted in the
                // default time zone.
                longVmTimestamp = ViewDataBinding.safeUnbox(vmTimestamp)
            }
            if (dirtyFlags and 0x19L != 0L) {
                val vmSelectStatus = vm?.selectStatus
                updateRegistration(0, vmSelectStatus)
                vmSelectStatusBoolean0 = vmSelectStatus?.get() ?: false
            }
            if (dirtyFlags and 0x1aL != 0L) {
                val vmIsSelect = vm?.isSelect
                updateRegistration(1, vmIsSelect)
                val isSelectBoolean = vmIsSelect?.get() ?: false
                // marks which image branch was taken
                dirtyFlags = dirtyFlags or (if (isSelectBoolean) 0x40L else 0x20L)
                // Only the integer id is kept here. setImageResource applies it in the 0x1a block,
                // so an isSelect change alone (0x2) updates the icon without reloading the cover.
                imageViewC0Int = if (isSelectBoolean) 2131232059 else 2131232060
            }
        }

        if (dirtyFlags and 0x18L != 0L) {
            BindingAdapters.loadImage(
                mboundView1,
                vmImgUrl
            )
            TextViewBindingAdapter.setText(mboundView3, vmImgName)
            // A new formatter is built on each bind, using the default locale and time zone.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val time: Date = Date(longVmTimestamp)

            mboundView4.setText(dateFormat.format(time))

        }
        if (dirtyFlags and 0x10L != 0L) {
            CornerRadiusAdapter.setRadius(mboundView1, 20.0f)
        }
        if (dirtyFlags and 0x1aL != 0L) {
            BindingAdapters.setImageResource(mboundView2, imageViewC0Int)
        }

        if (dirtyFlags and 0x19L != 0L) {
            BindingAdapters.setVisible(mboundView2, vmSelectStatusBoolean0)
        }
    }

    private fun onChangeViewModelIsSelect(viewModelIsSelect: ObservableBoolean?, fieldId: Int): Boolean {
        // Field id 0 is the whole-value change an ObservableBoolean sends; it sets bit 0x2, and
        // returning true asks the base class for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false

    }

    private fun onChangeViewModelSelectStatus(viewModelSelectStatus: ObservableBoolean?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }

        return false

    }

    /**
     * Slot 0 holds selectStatus and slot 1 holds isSelect, matching the updateRegistration calls
     * in executeBindings.
     */
    override fun onFieldChange(localFieldId: Int, THE: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelSelectStatus(THE as ObservableBoolean?, fieldId)
            }
            1 -> {
                return onChangeViewModelIsSelect(THE as ObservableBoolean?, fieldId)
            }
        }
        return false
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
}
