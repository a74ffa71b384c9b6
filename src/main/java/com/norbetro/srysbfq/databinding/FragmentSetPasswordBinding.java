/*
 * Declares the binding surface for the set-password screen: five text views fixed at construction,
 * plus page and view model variables whose setters a subclass supplies. The static inflate and
 * bind methods all funnel into ViewDataBinding with R.layout.fragment_set_password. The shorter
 * overloads fill in DataBindingUtil's default component. A caller inflates or binds, sets the page
 * and view model, and reads them back through the getters.
 */
package com.norbetro.srysbfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norbetro.srysbfq.R;
import com.norbetro.srysbfq.module.home_page.set_password_explain.set_password.SetPasswordFragment;
import com.norbetro.srysbfq.module.home_page.set_password_explain.set_password.SetPasswordViewModel;

/**
 * Binding for R.layout.fragment_set_password: the hint line and the four boxes of the PIN pad.
 */
public abstract class FragmentSetPasswordBinding extends ViewDataBinding {
  /**
   * Assigned once from the view the subclass maps, so the reference never changes for the life of
   * the binding.
   */
  @NonNull
  public final TextView setPasswordHint;

  @NonNull
  public final TextView tvPwdInput1;

  @NonNull
  public final TextView tvPwdInput2;

  @NonNull
  public final TextView tvPwdInput3;

  @NonNull
  public final TextView tvPwdInput4;

  @Bindable
  protected SetPasswordFragment mPage;

  @Bindable
  protected SetPasswordViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields that the subclass registers, and it is
   * passed straight to ViewDataBinding.
   */
  public FragmentSetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView setPasswordHint, TextView tvPwdInput1, TextView tvPwdInput2, TextView tvPwdInput3, TextView tvPwdInput4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.setPasswordHint = setPasswordHint;
    this.tvPwdInput1 = tvPwdInput1;
    this.tvPwdInput2 = tvPwdInput2;
    this.tvPwdInput3 = tvPwdInput3;
    this.tvPwdInput4 = tvPwdInput4;
  }

  public abstract void setPage(@Nullable SetPasswordFragment page);

  /**
   * Returns null until setPage has stored a page.
   */
  @Nullable
  public SetPasswordFragment getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable SetPasswordViewModel viewModel);

  @Nullable
  public SetPasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component, then follows the four-argument path below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for it, typed by the
    // generic argument.
    return ViewDataBinding.<FragmentSetPasswordBinding>inflateInternal(inflater, R.layout.fragment_set_password, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSetPasswordBinding>inflateInternal(inflater, R.layout.fragment_set_password, null, false, component);
  }

  /**
   * The view is expected to be the root of this layout, because the binding is looked up by its
   * layout id.
   */
  public static FragmentSetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_set_password, because the cast depends on that.
    return (FragmentSetPasswordBinding)bind(component, view, R.layout.fragment_set_password);
  }
}
