/*
 * Exposes dialog_progress_layout's one FrameLayout, parent, and the factories that inflate that
 * layout or wrap a view inflated from it. The default-component overloads forward with
 * DataBindingUtil's default component. The deprecated overloads pass the layout id to
 * ViewDataBinding, which builds the concrete subclass; that subclass finds the FrameLayout by id
 * and hands it to the constructor here.
 */
package com.norbetro.srysbfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norbetro.srysbfq.R;

/**
 * Binding for R.layout.dialog_progress_layout: a spinner on a panel whose colour the caller sets.
 */
public abstract class DialogProgressLayoutBinding extends ViewDataBinding {
  /**
   * Final, so it always refers to the view passed in at construction; the Impl passes mapped slot
   * 1.
   */
  @NonNull
  public final FrameLayout parent;

  public DialogProgressLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout parent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parent = parent;
  }

  @NonNull
  public static DialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the tree is returned
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogProgressLayoutBinding>inflateInternal(inflater, R.layout.dialog_progress_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogProgressLayoutBinding>inflateInternal(inflater, R.layout.dialog_progress_layout, null, false, component);
  }

  public static DialogProgressLayoutBinding bind(@NonNull View view) {
    // Uses the default component, matching what inflate uses, so a binding made either way behaves
    // the same.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogProgressLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of dialog_progress_layout, because the cast depends on that.
    return (DialogProgressLayoutBinding)bind(component, view, R.layout.dialog_progress_layout);
  }
}
