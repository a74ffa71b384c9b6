/*
 * Declares the binding type for one hidden-video grid cell, bound to a PrivacyVideo and a click
 * listener. A cell is created by inflate, or taken over by bind from a view already inflated from
 * item_privacy_video. The overloads without a component pass DataBindingUtil's default component
 * to the deprecated overloads, which call inflateInternal or the framework bind. Concrete
 * subclasses implement both setters, while the getters return the stored protected fields
 * unchanged.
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
import com.norbetro.srysbfq.data.bean.PrivacyVideo;

/**
 * Binding for R.layout.item_privacy_video, one cell of the hidden-video grid: its thumbnail,
 * selection tick, name and import time.
 */
public abstract class ItemPrivacyVideoBinding extends ViewDataBinding {
  /**
   * Stays null until setViewModel runs in the subclass.
   */
  @Bindable
  protected PrivacyVideo mViewModel;

  /**
   * Can be replaced through setOnItemClickListener without changing the bound video.
   */
  @Bindable
  protected View.OnClickListener mOnItemClickListener;

  public ItemPrivacyVideoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable PrivacyVideo viewModel);

  @Nullable
  public PrivacyVideo getViewModel() {
    return mViewModel;
  }

  public abstract void setOnItemClickListener(@Nullable View.OnClickListener onItemClickListener);

  @Nullable
  public View.OnClickListener getOnItemClickListener() {
    return mOnItemClickListener;
  }

  @NonNull
  public static ItemPrivacyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; when attachToRoot is true, the root is added to root
    // before the binding returns.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPrivacyVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no layout params from a container until it is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPrivacyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Of the two inflateInternal calls, only this one passes a parent and an attach flag through.
    return ViewDataBinding.<ItemPrivacyVideoBinding>inflateInternal(inflater, R.layout.item_privacy_video, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemPrivacyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPrivacyVideoBinding>inflateInternal(inflater, R.layout.item_privacy_video, null, false, component);
  }

  public static ItemPrivacyVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPrivacyVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is this type only when the view is the root of item_privacy_video.
    return (ItemPrivacyVideoBinding)bind(component, view, R.layout.item_privacy_video);
  }
}
