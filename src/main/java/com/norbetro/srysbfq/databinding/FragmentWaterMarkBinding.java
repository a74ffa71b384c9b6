/*
 * Declares the binding type for the watermark page's layout. inflate and bind create it through
 * ViewDataBinding, the subclass stores the page and view model through its setters, and callers
 * read the link input field directly. Every inflate or bind overload without a component passes
 * DataBindingUtil's default component on to the deprecated overload that takes one. So all routes
 * end in inflateInternal or the framework bind with R.layout.fragment_water_mark.
 */
package com.norbetro.srysbfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norbetro.srysbfq.R;
import com.norbetro.srysbfq.module.water_mark.WaterMarkFragment;
import com.norbetro.srysbfq.module.water_mark.WaterMarkViewModel;

/**
 * Binding for R.layout.fragment_water_mark. It exposes the link input, and the concrete subclass
 * implements the setters.
 */
public abstract class FragmentWaterMarkBinding extends ViewDataBinding {
  /**
   * Filled once in the constructor from the view mapped to the link input id; callers read the
   * typed text through it.
   */
  @NonNull
  public final EditText linkInput;

  /**
   * Holds the page whose paste and parse handlers the click callbacks call; it stays null until
   * setPage runs.
   */
  @Bindable
  protected WaterMarkFragment mPage;

  @Bindable
  protected WaterMarkViewModel mViewModel;

  public FragmentWaterMarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText linkInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linkInput = linkInput;
  }

  public abstract void setPage(@Nullable WaterMarkFragment page);

  @Nullable
  public WaterMarkFragment getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable WaterMarkViewModel viewModel);

  @Nullable
  public WaterMarkViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentWaterMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWaterMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaterMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a root with attachToRoot false lets the root take layout params from that parent
    // without being added to it.
    return ViewDataBinding.<FragmentWaterMarkBinding>inflateInternal(inflater, R.layout.fragment_water_mark, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentWaterMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWaterMarkBinding>inflateInternal(inflater, R.layout.fragment_water_mark, null, false, component);
  }

  public static FragmentWaterMarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWaterMarkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of fragment_water_mark.
    return (FragmentWaterMarkBinding)bind(component, view, R.layout.fragment_water_mark);
  }
}
