/*
 * Abstract data-binding class for the vip_item layout. It exposes no view fields, only two
 * bindable variables: an Integer image resource and a String title. The inflate and bind overloads
 * create or attach the binding with the vip_item layout id, and the setters are left to a concrete
 * subclass.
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

public abstract class VipItemBinding extends ViewDataBinding {
  /**
   * Written only by a subclass through setImgRs; null is allowed, as the annotations state.
   */
  @Bindable
  protected Integer mImgRs;

  @Bindable
  protected String mTitle;

  /**
   * No view references are kept here, so the constructor only forwards its arguments to
   * ViewDataBinding.
   */
  public VipItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setImgRs(@Nullable Integer imgRs);

  @Nullable
  public Integer getImgRs() {
    return mImgRs;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static VipItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VipItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipItemBinding>inflateInternal(inflater, R.layout.vip_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VipItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<VipItemBinding>inflateInternal(inflater, R.layout.vip_item, null, false, component);
  }

  public static VipItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding created for vip_item, which assumes the view was inflated from that
    // layout.
    return (VipItemBinding)bind(component, view, R.layout.vip_item);
  }
}
