/*
 * Binds a PrivacyGallery item to a five-view layout. The views are a thumbnail loaded from imgUrl
 * with rounded corners, the name, a formatted timestamp, and a selection icon whose drawable
 * follows isSelect and whose visibility follows selectStatus. Setters and observable callbacks
 * only OR bits into mDirtyFlags and request a rebind; executeBindings later takes those bits and
 * updates just the views that depend on them. The bits are 0x1 for selectStatus, 0x2 for isSelect,
 * 0x8 for the view model and 0x10 for a full refresh.
 */
package com.norbetro.srysbfq.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter

import com.norbetro.srysbfq.data.bean.PrivacyGallery
import com.norbetro.srysbfq.util.view.MarqueeTextView

import app.binding.CornerRadiusAdapter
import binding.BindingAdapters

import java.text.SimpleDateFormat
import java.util.Date

class ItemPrivacyGalleryBindingImpl : ItemPrivacyGalleryBinding {
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with the
     * full-refresh bit 0x10, which every mask tested in executeBindings contains.
     */
    private var mDirtyFlags: Long = -1L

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
     * The 2 passed to the base class sizes the observable slots that executeBindings fills with
     * updateRegistration ids 0 and 1. Views arrive from mapBindings by index 0 to 4, and each cast
     * relies on that order.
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
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x10 alone satisfies every mask checked in
            // executeBindings and so stands for all bits.
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Any leftover bit counts as pending, including one set by an observable callback
            // after the last bind.
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * An id this layout does not declare returns false, so the caller can tell the variable was
     * not applied.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            18 -> {
                setViewModel(variable as PrivacyGallery?)
            }
            13 -> {
                setOnItemClickListener(variable as View.OnClickListener?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    override fun setViewModel(ViewModel: PrivacyGallery?) {
        mViewModel = ViewModel
        synchronized(this) {
            // 0x8 reaches every section of executeBindings, since each of the masks 0x18, 0x19 and
            // 0x1a contains it.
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
        // Reading and clearing under one lock means a change that arrives while views are updating
        // sets fresh bits and gets another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val vm = mViewModel
        var vmImgName: String? = null
        var dataSource: Drawable? = null
        var vmSelectStatus0Boolean = false
        var vmImgUrl: String? = null
        var longVmTimestamp: Long = 0

        // 0x1b is the union of the three masks below. With only 0x1 set (selectStatus changed),
        // only the 0x19 block runs, and the name, image and date are left alone.
        if (dirtyFlags and 0x1bL != 0L) {
            if (dirtyFlags and 0x18L != 0L) {
                var vmTimestamp: Long? = null
                if (vm != null) {
                    vmImgName = vm.imgName
                    vmImgUrl = vm.imgUrl
                    vmTimestamp = vm.timestamp
                }
                // safeUnbox turns a null timestamp into 0, so a null view model shows the epoch in
                // the default time zone.
                longVmTimestamp = ViewDataBinding.safeUnbox(vmTimestamp)
            }
            if (dirtyFlags and 0x19L != 0L) {
                val vmSelectStatus = vm?.selectStatus
                // Registering on every pass keeps slot 0 listening to the current model's field
                // after the model is swapped.
                updateRegistration(0, vmSelectStatus)
                vmSelectStatus0Boolean = vmSelectStatus?.get() ?: false
            }
            if (dirtyFlags and 0x1aL != 0L) {
                val vmIsSelect = vm?.isSelect
                updateRegistration(1, vmIsSelect)
                val isSelectBoolean = vmIsSelect?.get() ?: false
                // marks which drawable branch was taken
                dirtyFlags = dirtyFlags or (if (isSelectBoolean) 0x40L else 0x20L)
                // The drawable is resolved with the icon view's context and applied later in the
                // 0x1a block.
                dataSource = AppCompatResources.getDrawable(
                    mboundView2.context,
                    if (isSelectBoolean) 2131232059 else 2131232060
                )
            }
        }

        if (dirtyFlags and 0x18L != 0L) {
            BindingAdapters.loadImage(
                mboundView1,
                vmImgUrl
            )
            TextViewBindingAdapter.setText(mboundView3, vmImgName)
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val time: Date = Date(longVmTimestamp)
            mboundView4.setText(dateFormat.format(time))

        }
        // The 12f radius depends on no variable, so it is applied only on a full refresh.
        if (dirtyFlags and 0x10L != 0L) {
            CornerRadiusAdapter.setRadius(mboundView1, 12.0f)
        }

        if (dirtyFlags and 0x1aL != 0L) {
            ImageViewBindingAdapter.setImageDrawable(
                mboundView2,
                dataSource
            )
        }

        if (dirtyFlags and 0x19L != 0L) {
            BindingAdapters.setVisible(mboundView2, vmSelectStatus0Boolean)
        }
    }

    private fun onChangeViewModelIsSelect(viewModelIsSelect: ObservableBoolean?, fieldId: Int): Boolean {
        // An ObservableBoolean reports its change with field id 0; returning true makes the base
        // class schedule a rebind, while other ids return false.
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
     * localFieldId is the slot given to updateRegistration: 0 for selectStatus and 1 for isSelect.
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
