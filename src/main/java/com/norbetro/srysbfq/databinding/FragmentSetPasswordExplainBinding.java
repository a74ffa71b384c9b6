/*
 * Declares the binding surface for the password explanation screen. It exposes no views, only page
 * and view model variables, with abstract setters and plain getters over the protected fields.
 * Inflation and binding go through ViewDataBinding with R.layout.fragment_set_password_explain,
 * and the shorter overloads supply DataBindingUtil's default component. The subclass passes how
 * many observable fields it registers and does all dirty tracking itself.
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
import com.norbetro.srysbfq.module.home_page.set_password_explain.SetPasswordExplainFragment;
import com.norbetro.srysbfq.module.home_page.set_password_explain.SetPasswordExplainViewModel;

/**
 * Binding for R.layout.fragment_set_password_explain: what the password does, and buttons to set,
 * close or change it.
 */
public abstract class FragmentSetPasswordExplainBinding extends ViewDataBinding {
  /**
   * Filled in by the subclass's setPage. getPage returns it unchanged and gives null before any
   * page is set.
   */
  @Bindable
  protected SetPasswordExplainFragment mPage;

  @Bindable
  protected SetPasswordExplainViewModel mViewModel;

  /**
   * Takes no views, so the subclass holds every view the layout binds.
   */
  public FragmentSetPasswordExplainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPage(@Nullable SetPasswordExplainFragment page);

  @Nullable
  public SetPasswordExplainFragment getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable SetPasswordExplainViewModel viewModel);

  @Nullable
  public SetPasswordExplainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSetPasswordExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSetPasswordExplainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetPasswordExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component-taking overloads are marked deprecated, and the shorter overloads reach them
    // with the default component.
    return ViewDataBinding.<FragmentSetPasswordExplainBinding>inflateInternal(inflater, R.layout.fragment_set_password_explain, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSetPasswordExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSetPasswordExplainBinding>inflateInternal(inflater, R.layout.fragment_set_password_explain, null, false, component);
  }

  /**
   * Expects the root view of this layout, because the binding is looked up by its layout id.
   */
  public static FragmentSetPasswordExplainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetPasswordExplainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_set_password_explain, because the cast depends on that.
    return (FragmentSetPasswordExplainBinding)bind(component, view, R.layout.fragment_set_password_explain);
  }
}
