/*
 * Binds a SplashBean to a single ImageView whose state follows the bean's observable select flag
 * through BindingAdapters.bindSelected. Bit 0x1 means select changed, 0x2 means the bean was
 * replaced and 0x4 means a full refresh. All three are handled alike, because both checks in
 * executeBindings use the combined mask 0x7.
 */
package com.norbetro.srysbfq.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView

import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding

import com.norbetro.srysbfq.data.bean.SplashBean

import binding.BindingAdapters

class ItemSplashBindingImpl : ItemSplashBinding {
    private var mDirtyFlags: Long = -1

    private val mboundView0: ImageView

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)
    )

    /**
     * One observable slot is declared; updateRegistration(0, …) uses it for the select field.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
        bindingComponent,
        root,
        1
    ) {
        mboundView0 = bindings[0] as ImageView
        mboundView0.tag = null
        setRootTag(root)
        invalidateAll()
    }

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
        // Only variable id 18 is accepted; any other id returns false without touching the
        // bindings.
        if (18 == variableId) {
            setViewModel(variable as SplashBean?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setViewModel(ViewModel: SplashBean?) {
        mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(18)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val vm = mViewModel
        // Stays false when the bean or its select field is null, so bindSelected then receives
        // false.
        var isSelectBoolean = false
        // read vm.select
        if (dirtyFlags and 0x7L != 0L) {
            val vmSelect = vm?.select
            // Registering slot 0 on each pass keeps the listener on the current bean's field, and
            // its changes come back through onFieldChange with localFieldId 0.
            updateRegistration(0, vmSelect)
            if (vmSelect != null) {
                isSelectBoolean = vmSelect.get()
            }

        }
        if (dirtyFlags and 0x7L != 0L) {
            // Runs whenever any bit is set, since 0x7 covers all three.
            BindingAdapters.bindSelected(
                mboundView0,
                isSelectBoolean,
                4
            )
        }
    }

    private fun onChangeViewModelSelect(viewModelSelect: ObservableBoolean?, fieldId: Int): Boolean {
        // Field id 0 is the whole-value notification; it sets bit 0x1, and returning true asks the
        // base class for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    override fun onFieldChange(localFieldId: Int, THE: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelSelect(THE as ObservableBoolean?, fieldId)
            }
        }
        return false
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
}
