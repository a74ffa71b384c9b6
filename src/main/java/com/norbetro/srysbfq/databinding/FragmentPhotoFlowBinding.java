/*
 * Links the fragment_photo_flow layout to its ViewPager2 and keeps bindable references to the page
 * fragment and view model. A new view tree comes from the inflate overloads, which default the
 * component and call ViewDataBinding.inflateInternal with this layout id. An existing tree is
 * wrapped by bind. The page and view model are assigned through the abstract setters after
 * creation, and the getters read back the stored fields.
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
import androidx.viewpager2.widget.ViewPager2;

import com.norbetro.srysbfq.R;
import com.norbetro.srysbfq.module.home_page.privacy_gallery.photo_flow.PhotoFlowFragment;
import com.norbetro.srysbfq.module.home_page.privacy_gallery.photo_flow.PhotoFlowViewModel;

public abstract class FragmentPhotoFlowBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 viewPager2;

  @Bindable
  protected PhotoFlowFragment mPage;

  @Bindable
  protected PhotoFlowViewModel mViewModel;

  /**
   * The pager reference is final, so swapping the pager view means creating a new binding.
   */
  public FragmentPhotoFlowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager2 = viewPager2;
  }

  /**
   * This is abstract; the concrete subclass keeps the page and updates the layout bindings that
   * depend on it.
   */
  public abstract void setPage(@Nullable PhotoFlowFragment page);

  @Nullable
  public PhotoFlowFragment getPage() {
    // Returns null until a page fragment has been set.
    return mPage;
  }

  public abstract void setViewModel(@Nullable PhotoFlowViewModel viewModel);

  @Nullable
  public PhotoFlowViewModel getViewModel() {
    // Likewise returns null until setViewModel has been called.
    return mViewModel;
  }

  @NonNull
  public static FragmentPhotoFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotoFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller places the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPhotoFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhotoFlowBinding>inflateInternal(inflater, R.layout.fragment_photo_flow, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPhotoFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Hard-codes a null root and attachToRoot false for the inflateInternal call.
    return ViewDataBinding.<FragmentPhotoFlowBinding>inflateInternal(inflater, R.layout.fragment_photo_flow, null, false, component);
  }

  public static FragmentPhotoFlowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhotoFlowBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_photo_flow, because the base-class result is cast to
    // this type.
    return (FragmentPhotoFlowBinding)bind(component, view, R.layout.fragment_photo_flow);
  }
}
