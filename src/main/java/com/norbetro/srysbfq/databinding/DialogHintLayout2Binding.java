/*
 * Exposes the dialog's four TextViews so that callers can set their text and click handlers
 * directly; nothing in the layout is bound to data. inflate builds a new tree from
 * R.layout.dialog_hint_layout_2, and bind wraps a tree that is already inflated. Both go through
 * ViewDataBinding, and the subclass DialogHintLayout2BindingImpl fills the fields with the views
 * it finds.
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
 * Binding for R.layout.dialog_hint_layout_2: a title, a message, and a confirm and a close text.
 */
public abstract class DialogHintLayout2Binding extends ViewDataBinding {
  /**
   * The view with id R.id.content, found by the subclass.
   */
  @NonNull
  public final TextView content;

  @NonNull
  public final TextView dialogClose;

  @NonNull
  public final TextView dialogNotarize;

  /**
   * The view with id R.id.title, found by the subclass.
   */
  @NonNull
  public final TextView title;

  /**
   * The subclass passes slots 1 to 4 in this order, and they match the field names' alphabetical
   * order.
   */
  public DialogHintLayout2Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView content, TextView dialogClose, TextView dialogNotarize, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.dialogClose = dialogClose;
    this.dialogNotarize = dialogNotarize;
    this.title = title;
  }

  @NonNull
  public static DialogHintLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogHintLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes stay unapplied until the caller adds the view
    // to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHintLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this type, so the layout id and the type must stay paired.
    return ViewDataBinding.<DialogHintLayout2Binding>inflateInternal(inflater, R.layout.dialog_hint_layout_2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogHintLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogHintLayout2Binding>inflateInternal(inflater, R.layout.dialog_hint_layout_2, null, false, component);
  }

  public static DialogHintLayout2Binding bind(@NonNull View view) {
    // Wraps a tree that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogHintLayout2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of dialog_hint_layout_2, because the cast depends on that.
    return (DialogHintLayout2Binding)bind(component, view, R.layout.dialog_hint_layout_2);
  }
}
