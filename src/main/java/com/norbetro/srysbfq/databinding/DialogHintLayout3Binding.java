/*
 * Gives callers three ways to get a binding for dialog_hint_layout_3: inflate a fresh tree,
 * inflate against a parent, or wrap a view already inflated. The short overloads fill in
 * DataBindingUtil's default component and forward to the deprecated ones. Those pass the layout id
 * to ViewDataBinding and get back a concrete subclass, since this class is abstract.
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
 * Binding for R.layout.dialog_hint_layout_3, a third hint dialog. It exposes no views: no caller reaches into it.
 */
public abstract class DialogHintLayout3Binding extends ViewDataBinding {
  /**
   * Subclasses pass the number of observable fields they watch; DialogHintLayout3BindingImpl
   * passes 0.
   */
  public DialogHintLayout3Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogHintLayout3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters; with true, the inflated tree is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogHintLayout3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHintLayout3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogHintLayout3Binding>inflateInternal(inflater, R.layout.dialog_hint_layout_3, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogHintLayout3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's XML layout parameters are not applied until the caller adds it to
    // a container.
    return ViewDataBinding.<DialogHintLayout3Binding>inflateInternal(inflater, R.layout.dialog_hint_layout_3, null, false, component);
  }

  public static DialogHintLayout3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogHintLayout3Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of dialog_hint_layout_3, because the cast depends on that.
    return (DialogHintLayout3Binding)bind(component, view, R.layout.dialog_hint_layout_3);
  }
}
