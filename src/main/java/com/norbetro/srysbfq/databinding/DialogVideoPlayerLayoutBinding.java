/*
 * Supplies the inflate and bind entry points for the binding of dialog_video_player_layout. Every
 * overload that takes no component fetches DataBindingUtil.getDefaultComponent() and forwards it.
 * Inflation ends in ViewDataBinding.inflateInternal with the layout id, and binding ends in
 * ViewDataBinding.bind followed by a cast. No view fields are kept, so the constructor only passes
 * its three arguments to ViewDataBinding.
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
 * Binding for R.layout.dialog_video_player_layout, a video player dialog. It exposes no views: no caller reaches into it.
 */
public abstract class DialogVideoPlayerLayoutBinding extends ViewDataBinding {
  /**
   * _localFieldCount sets how many observed fields ViewDataBinding tracks;
   * DialogVideoPlayerLayoutBindingImpl uses 0.
   */
  public DialogVideoPlayerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogVideoPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root or only measured against its
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogVideoPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVideoPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogVideoPlayerLayoutBinding>inflateInternal(inflater, R.layout.dialog_video_player_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogVideoPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root is returned detached, and its layout_
    // attributes are not applied.
    return ViewDataBinding.<DialogVideoPlayerLayoutBinding>inflateInternal(inflater, R.layout.dialog_video_player_layout, null, false, component);
  }

  public static DialogVideoPlayerLayoutBinding bind(@NonNull View view) {
    // Same as the two-argument bind, with the default component filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogVideoPlayerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of dialog_video_player_layout, because the cast depends on that.
    return (DialogVideoPlayerLayoutBinding)bind(component, view, R.layout.dialog_video_player_layout);
  }
}
