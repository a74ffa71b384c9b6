/*
 * Declares the binding type for one picker cell, whose only bound variable is a DialogLogo item.
 * Callers create it with inflate for a new cell, or with bind for a view already inflated from
 * item_dialog_logo. The overloads without a component forward DataBindingUtil's default component
 * to the deprecated ones, which call inflateInternal or the framework bind. The subclass
 * implements setItem and redraws the cell when the item or its selection flag changes.
 */
package com.norbetro.srysbfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norbetro.srysbfq.R;
import com.norbetro.srysbfq.data.bean.DialogLogo;

/**
 * Binding for R.layout.item_dialog_logo, one cell of the launcher-icon picker. It exposes no view
 * fields; the cell shows the item's icon and is marked while the item is selected.
 */
public abstract class ItemDialogLogoBinding extends ViewDataBinding {
  /**
   * Set only through setItem in the subclass; getItem returns it unchanged, and it is null until
   * the first call.
   */
  @Bindable
  protected DialogLogo mItem;

  public ItemDialogLogoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable DialogLogo item);

  @Nullable
  public DialogLogo getItem() {
    return mItem;
  }

  @NonNull
  public static ItemDialogLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDialogLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDialogLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root before the binding is returned.
    return ViewDataBinding.<ItemDialogLogoBinding>inflateInternal(inflater, R.layout.item_dialog_logo, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemDialogLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemDialogLogoBinding>inflateInternal(inflater, R.layout.item_dialog_logo, null, false, component);
  }

  public static ItemDialogLogoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDialogLogoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_dialog_logo, because the cast depends on that.
    return (ItemDialogLogoBinding)bind(component, view, R.layout.item_dialog_logo);
  }
}
