/*
 * Exposes five views of the fragment_set_logo layout, the logo image, replace button, list,
 * replace section and title, and keeps bindable references to the page fragment and view model.
 * Instances are created either by inflating this layout id through ViewDataBinding.inflateInternal
 * or by binding an existing root view. Once created, the caller must hand in the page and view
 * model through the abstract setters before any expression that uses them can resolve to a
 * non-null value.
 */
package com.norbetro.srysbfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norbetro.srysbfq.R;
import com.norbetro.srysbfq.module.home_page.set_logo.SetLogoFragment;
import com.norbetro.srysbfq.module.home_page.set_logo.SetLogoViewModel;

public abstract class FragmentSetLogoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final Button iconReplaceBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout replaceContent;

  @NonNull
  public final TextView topTitle;

  @Bindable
  protected SetLogoFragment mPage;

  @Bindable
  protected SetLogoViewModel mViewModel;

  /**
   * The five views are stored in final fields, in the same order as the parameters, and are never
   * replaced afterwards.
   */
  public FragmentSetLogoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appLogo, Button iconReplaceBtn, RecyclerView recyclerView, LinearLayout replaceContent,
      TextView topTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appLogo = appLogo;
    this.iconReplaceBtn = iconReplaceBtn;
    this.recyclerView = recyclerView;
    this.replaceContent = replaceContent;
    this.topTitle = topTitle;
  }

  /**
   * This is abstract, so the subclass decides how storing a page triggers layout updates.
   */
  public abstract void setPage(@Nullable SetLogoFragment page);

  @Nullable
  public SetLogoFragment getPage() {
    // This is null until setPage runs.
    return mPage;
  }

  public abstract void setViewModel(@Nullable SetLogoViewModel viewModel);

  @Nullable
  public SetLogoViewModel getViewModel() {
    // Returns the last view model stored, or null if none has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentSetLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSetLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like inflating with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the set-logo layout is attached to root
    // during inflation.
    return ViewDataBinding.<FragmentSetLogoBinding>inflateInternal(inflater, R.layout.fragment_set_logo, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSetLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSetLogoBinding>inflateInternal(inflater, R.layout.fragment_set_logo, null, false, component);
  }

  public static FragmentSetLogoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetLogoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base-class binding for an existing fragment_set_logo root view to this type.
    return (FragmentSetLogoBinding)bind(component, view, R.layout.fragment_set_logo);
  }
}
