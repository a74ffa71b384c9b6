/*
 * Declares the binding type for fragment_vip, exposing only the goods_list RecyclerView and two
 * bindable variables, the VipFragment page and the VipViewModel. The implementation provides the
 * setters, which record dirty bits and queue a rebind; the getters return the last stored values.
 * The inflate overloads pass R.layout.fragment_vip to inflateInternal with a default parent or
 * component, and bind casts the binding found for an existing view.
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
import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.srysbfq.R;
import com.norbetro.srysbfq.module.mine.vip.VipFragment;
import com.norbetro.srysbfq.module.mine.vip.VipViewModel;

/**
 * Binding for R.layout.fragment_vip, the VIP page. Only the list of plans is exposed; the page
 * fills it.
 */
public abstract class FragmentVipBinding extends ViewDataBinding {
  /**
   * The implementation finds it by id and places it in slot 10 before passing it here.
   */
  @NonNull
  public final RecyclerView goodsList;

  /**
   * The buy button's click calls this page's pay(); while it is null the click does nothing.
   */
  @Bindable
  protected VipFragment mPage;

  /**
   * Source of the vipText and payResultText LiveData that fill two TextViews.
   */
  @Bindable
  protected VipViewModel mViewModel;

  /**
   * The implementation passes 2, the number of LiveData fields it watches.
   */
  public FragmentVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView goodsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goodsList = goodsList;
  }

  public abstract void setPage(@Nullable VipFragment page);

  @Nullable
  public VipFragment getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable VipViewModel viewModel);

  @Nullable
  public VipViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the layout is added to root; with false, root only lends layout params.
   */
  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVipBinding>inflateInternal(inflater, R.layout.fragment_vip, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVipBinding>inflateInternal(inflater, R.layout.fragment_vip, null, false, component);
  }

  public static FragmentVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when view is the root of fragment_vip.
   */
  @Deprecated
  public static FragmentVipBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVipBinding)bind(component, view, R.layout.fragment_vip);
  }
}
