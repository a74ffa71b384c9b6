/*
 * Concrete binding for vip_item that holds the three mapped views: the root LinearLayout, a radius
 * image view and a text view. It pushes imgRs into the image and title into the text. Each setter
 * stores its value, sets its bit in mDirtyFlags, notifies listeners and requests a rebind.
 * executeBindings then takes and clears the flags under the lock and runs only the adapters whose
 * inputs are dirty. Bit 0x1 stands for imgRs, 0x2 for title, and 0x4 for a full invalidation that
 * reaches both adapters.
 */
package com.norbetro.srysbfq.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class VipItemBindingImpl extends VipItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.welsalia.base.widget.QMUIRadiusImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public VipItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings gathers the layout's three bound views into an array indexed 0 to 2, which
        // the private constructor casts to their types.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    private VipItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // A local field count of 0 matches onFieldChange, which never reports a change.
        super(bindingComponent, roots[0]
            , 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each tag is cleared once mapBindings has used it to find the view and the reference is
        // held.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.welsalia.base.widget.QMUIRadiusImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so a later lookup on that view can find it.
        setRootTag(roots);
        // Marks everything dirty so the first binding pass pushes the initial values, even null
        // ones.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 belongs to no variable, yet 0x4 & 0x5 and 0x4 & 0x6 are both nonzero, so the
                // next pass runs both adapters.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending; reading under the lock sees bits that setters
            // have just written.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The ids 7 and 15 match those passed to notifyPropertyChanged in the setters; any other
        // id changes nothing and returns false, and a value of the wrong type fails at the cast.
        boolean variableSet = true;
        // 7: imgRs, 15: title
        if (7 == variableId) {
            setImgRs((Integer) variable);
        }
        else if (15 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImgRs(@Nullable Integer ImgRs) {
        this.mImgRs = ImgRs;
        synchronized(this) {
            // Bit 0x1 makes the next executeBindings reapply the image resource.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings reapply the title text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this path never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen together, so a setter call during binding sets a fresh bit
        // and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer imgRs = mImgRs;
        java.lang.String title = mTitle;
        // For example, after only setTitle the flags are 0x2; 0x2 & 0x5 is 0, so the image adapter
        // is skipped, while 0x2 & 0x6 is 2, so only the text is set.
        if ((dirtyFlags & 0x5L) != 0) {
            binding.BindingAdapters.setImageResource(this.mboundView1, imgRs);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imgRs
        flag 1 (0x2L): title
        flag 2 (0x4L): null
    flag mapping end*/
}
