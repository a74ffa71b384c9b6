/*
 * Holds the entry points for turning dialog_set_logo_layout into a binding: inflate fresh, inflate
 * into a parent, or wrap an already inflated view. The short overloads add DataBindingUtil's
 * default component and forward. The deprecated overloads hand the layout id to ViewDataBinding,
 * and the result is a concrete subclass cast to this abstract type.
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
 * Binding for R.layout.dialog_set_logo_layout. It exposes no view fields and takes no variables.
 */
public abstract class DialogSetLogoLayoutBinding extends ViewDataBinding {
  /**
   * _localFieldCount is how many observable fields the subclass watches.
   */
  public DialogSetLogoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogSetLogoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters; with true, the inflated tree is
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSetLogoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSetLogoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSetLogoLayoutBinding>inflateInternal(inflater, R.layout.dialog_set_logo_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogSetLogoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller places the root itself.
    return ViewDataBinding.<DialogSetLogoLayoutBinding>inflateInternal(inflater, R.layout.dialog_set_logo_layout, null, false, component);
  }

  public static DialogSetLogoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSetLogoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of dialog_set_logo_layout, because the cast depends on that.
    return (DialogSetLogoLayoutBinding)bind(component, view, R.layout.dialog_set_logo_layout);
  }
}
