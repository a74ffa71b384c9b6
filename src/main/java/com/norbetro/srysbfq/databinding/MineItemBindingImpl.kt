/*
 * Binds two plain variables, an image resource id and a title string, to an ImageView and a
 * TextView inside a LinearLayout. No observable fields are registered, so changes arrive only
 * through setImgRs and setTitle. These setters set bits 0x1 and 0x2 and request a rebind, and 0x4
 * marks a full refresh. executeBindings reads both values but updates each view only when its own
 * bit or the refresh bit is set.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter

class MineItemBindingImpl : MineItemBinding {
    private val mboundView0: LinearLayout
    private var mDirtyFlags: Long = -1L
    private val mboundView1: ImageView
    private val mboundView2: TextView

    constructor(bindingComponent: DataBindingComponent?, root: Array<View>) : this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds)
    )

    /**
     * root[0] becomes the base-class root, and 0 observable slots are declared.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: Array<View>, bindings: Array<Any?>) : super(
        bindingComponent,
        root[0],
        0
    ) {
        mboundView0 = bindings[0] as LinearLayout
        mboundView0.tag = null
        mboundView1 = bindings[1] as ImageView
        mboundView1.tag = null
        mboundView2 = bindings[2] as TextView
        mboundView2.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4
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
     * Nothing is registered with updateRegistration in this class, so there is no field change to
     * react to.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            7 -> {
                // Cast to Int?, so a null id is accepted here and unboxed later in
                // executeBindings.
                setImgRs(variable as Int?)
            }
            15 -> {
                setTitle(variable as String?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    /**
     * Each setter ORs in its own bit, so both variables can be set before a single bind applies
     * them together.
     */
    override fun setImgRs(ImgRs: Int?) {
        mImgRs = ImgRs
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1
        }
        notifyPropertyChanged(7)
        super.requestRebind()
    }

    override fun setTitle(Title: String?) {
        mTitle = Title
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2
        }
        notifyPropertyChanged(15)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        val imgRsJavaLangObjectNullInt: Int
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val imgRsJavaLangObjectNull: Int? = mImgRs
        val titleJavaLangObjectNull: String? = mTitle

        // 0x5 is the imgRs bit 0x1 plus the refresh bit 0x4, so setting only the title (0x2) skips
        // this block and leaves the background as it is.
        if ((dirtyFlags and 0x5L) != 0L) {

            // A null id unboxes to 0, and setBackgroundResource(0) removes the background.
            imgRsJavaLangObjectNullInt = ViewDataBinding.safeUnbox(imgRsJavaLangObjectNull)

            mboundView1.setBackgroundResource(imgRsJavaLangObjectNullInt)
        }

        // 0x6 is the title bit 0x2 plus the refresh bit 0x4.
        if ((dirtyFlags and 0x6L) != 0L) {
            TextViewBindingAdapter.setText(mboundView2, titleJavaLangObjectNull)
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
}
