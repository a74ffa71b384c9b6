/*
 * Declares the binding type for one VIP plan row, bound to a VipGoods item. New rows come from
 * inflate, and existing item_good views come from bind. The overloads without a component hand
 * DataBindingUtil's default component to the deprecated overloads, which call inflateInternal or
 * the framework bind with R.layout.item_good. The subclass supplies setItem, which stores the plan
 * and schedules a redraw of its name, price and selection.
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
import com.norbetro.srysbfq.data.bean.VipGoods;

/**
 * Binding for R.layout.item_good, one VIP plan on the VIP page. It exposes no view fields; the
 * row shows the plan's name and price and is marked while the plan is chosen.
 */
public abstract class ItemGoodBinding extends ViewDataBinding {
  /**
   * Null until setItem runs; the row then shows no name or price and is not selected.
   */
  @Bindable
  protected VipGoods mItem;

  public ItemGoodBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable VipGoods item);

  @Nullable
  public VipGoods getItem() {
    return mItem;
  }

  @NonNull
  public static ItemGoodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGoodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGoodBinding>inflateInternal(inflater, R.layout.item_good, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemGoodBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout params until a container attaches it.
    return ViewDataBinding.<ItemGoodBinding>inflateInternal(inflater, R.layout.item_good, null, false, component);
  }

  public static ItemGoodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGoodBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_good, because the cast depends on that.
    return (ItemGoodBinding)bind(component, view, R.layout.item_good);
  }
}
