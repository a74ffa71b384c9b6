/*
 * Gives callers two ways to get this layout's binding: inflate the layout fresh, or bind a view
 * that is already inflated. Each overload without a component fetches DataBindingUtil's default
 * component. It then forwards to the four- or two-argument form, which hands
 * R.layout.dialog_set_password_layout to ViewDataBinding.inflateInternal. bind follows the same
 * path through ViewDataBinding.bind and casts the result, so the only state this class carries is
 * what its constructor hands to ViewDataBinding.
 */
package com.norbetro.srysbfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norbetro.srysbfq.R;

/**
 * Binding for R.layout.dialog_set_password_layout, a password dialog. It exposes no views: no caller reaches into it.
 */
public abstract class DialogSetPasswordLayoutBinding extends ViewDataBinding {
  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields;
   * DialogSetPasswordLayoutBindingImpl passes 0.
   */
  public DialogSetPasswordLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogSetPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSetPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSetPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSetPasswordLayoutBinding>inflateInternal(inflater, R.layout.dialog_set_password_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogSetPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root comes back detached, and its layout_
    // attributes are not resolved against any parent.
    return ViewDataBinding.<DialogSetPasswordLayoutBinding>inflateInternal(inflater, R.layout.dialog_set_password_layout, null, false, component);
  }

  public static DialogSetPasswordLayoutBinding bind(@NonNull View view) {
    // The one-argument form differs only in using the default component, so it has the same
    // root-view requirement as the form below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSetPasswordLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of dialog_set_password_layout, because the cast depends on that.
    return (DialogSetPasswordLayoutBinding)bind(component, view, R.layout.dialog_set_password_layout);
  }
}
