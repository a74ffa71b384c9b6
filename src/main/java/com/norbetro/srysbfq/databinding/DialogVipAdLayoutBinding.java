/*
 * Holds the four TextViews of dialog_vip_ad_layout and the RewardDialogViewModel they draw from,
 * next to the same inflate and bind entry points as the other dialog bindings. The subclass finds
 * the views in its mapped slots and passes them to the constructor. setViewModel is abstract, so
 * the subclass can mark its own dirty bit and schedule a rebind. Every overload without a
 * component falls back to DataBindingUtil.getDefaultComponent().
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
import com.norbetro.srysbfq.module.dialog.RewardDialogViewModel;

/**
 * Binding for R.layout.dialog_vip_ad_layout: the reward offer, with two ad buttons, a close icon
 * and the count of rewards watched so far.
 */
public abstract class DialogVipAdLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogAd;

  @NonNull
  public final TextView dialogAd1;

  @NonNull
  public final TextView dialogCloseIc;

  @NonNull
  public final TextView showRewardTime;

  @Bindable
  protected RewardDialogViewModel mViewModel;

  /**
   * The views are final, so each one is fixed for the life of the binding; _localFieldCount is 1
   * from the subclass, for the observed rewardTime.
   */
  public DialogVipAdLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dialogAd, TextView dialogAd1, TextView dialogCloseIc, TextView showRewardTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogAd = dialogAd;
    this.dialogAd1 = dialogAd1;
    this.dialogCloseIc = dialogCloseIc;
    this.showRewardTime = showRewardTime;
  }

  public abstract void setViewModel(@Nullable RewardDialogViewModel viewModel);

  @Nullable
  public RewardDialogViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null before the first call; reading it
    // triggers nothing.
    return mViewModel;
  }

  @NonNull
  public static DialogVipAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogVipAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVipAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogVipAdLayoutBinding>inflateInternal(inflater, R.layout.dialog_vip_ad_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogVipAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is returned detached and no parent
    // layout params are applied.
    return ViewDataBinding.<DialogVipAdLayoutBinding>inflateInternal(inflater, R.layout.dialog_vip_ad_layout, null, false, component);
  }

  public static DialogVipAdLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogVipAdLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of dialog_vip_ad_layout, because the cast depends on that.
    return (DialogVipAdLayoutBinding)bind(component, view, R.layout.dialog_vip_ad_layout);
  }
}
