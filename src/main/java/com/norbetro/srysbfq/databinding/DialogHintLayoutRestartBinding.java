/*
 * Exposes the restart dialog's one TextView, dialogRestart, and the factories that inflate
 * dialog_hint_layout_restart or wrap a view already inflated from it. Every factory ends in a
 * ViewDataBinding call given this layout id. The default-component overloads forward with
 * DataBindingUtil's default component, so all paths yield the same concrete subclass with
 * dialogRestart already set.
 */
package com.norbetro.srysbfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norbetro.srysbfq.R;

/**
 * Binding for R.layout.dialog_hint_layout_restart: a notice and its restart button.
 */
public abstract class DialogHintLayoutRestartBinding extends ViewDataBinding {
  /**
   * Final, so it cannot be repointed; the subclass fills it from mapped slot 1.
   */
  @NonNull
  public final TextView dialogRestart;

  public DialogHintLayoutRestartBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dialogRestart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogRestart = dialogRestart;
  }

  @NonNull
  public static DialogHintLayoutRestartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogHintLayoutRestartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHintLayoutRestartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil and casts the binding found on the new root
    // to this type.
    return ViewDataBinding.<DialogHintLayoutRestartBinding>inflateInternal(inflater, R.layout.dialog_hint_layout_restart, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogHintLayoutRestartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogHintLayoutRestartBinding>inflateInternal(inflater, R.layout.dialog_hint_layout_restart, null, false, component);
  }

  public static DialogHintLayoutRestartBinding bind(@NonNull View view) {
    // Uses the same default component as inflate, so both routes behave alike.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogHintLayoutRestartBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of dialog_hint_layout_restart, because the cast depends on that.
    return (DialogHintLayoutRestartBinding)bind(component, view, R.layout.dialog_hint_layout_restart);
  }
}
