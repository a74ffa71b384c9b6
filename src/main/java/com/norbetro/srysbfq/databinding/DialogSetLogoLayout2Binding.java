/*
 * Gives callers the ways to obtain a binding for dialog_set_logo_layout_2: inflate fresh, inflate
 * against a parent, or wrap a view already inflated. The overloads without a component forward
 * with DataBindingUtil's default component. The deprecated ones pass the layout id to
 * ViewDataBinding, which returns the concrete subclass as this abstract type, and callers reach
 * the views through the binding's root.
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
 * Binding for R.layout.dialog_set_logo_layout_2. It exposes no view fields and takes no variables.
 */
public abstract class DialogSetLogoLayout2Binding extends ViewDataBinding {
  public DialogSetLogoLayout2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogSetLogoLayout2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When root is null, attachToRoot changes nothing and the tree is returned unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSetLogoLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSetLogoLayout2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSetLogoLayout2Binding>inflateInternal(inflater, R.layout.dialog_set_logo_layout_2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogSetLogoLayout2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // inflateInternal inflates the layout and casts the binding found on the new root to this
    // type.
    return ViewDataBinding.<DialogSetLogoLayout2Binding>inflateInternal(inflater, R.layout.dialog_set_logo_layout_2, null, false, component);
  }

  public static DialogSetLogoLayout2Binding bind(@NonNull View view) {
    // Uses the default component so this route matches inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSetLogoLayout2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of dialog_set_logo_layout_2, because the cast depends on that.
    return (DialogSetLogoLayout2Binding)bind(component, view, R.layout.dialog_set_logo_layout_2);
  }
}
