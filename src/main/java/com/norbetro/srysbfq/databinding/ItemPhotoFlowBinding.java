/*
 * Declares the binding type for one pager page that shows a PrivacyGallery photo, bound through a
 * variable named viewModel. inflate creates a new page view, and bind wraps one already inflated
 * from item_photo_flow. The overloads without a component pass DataBindingUtil's default component
 * on to the deprecated ones, which call inflateInternal or the framework bind. The subclass
 * implements setViewModel and loads the image when the variable changes.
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
import com.norbetro.srysbfq.data.bean.PrivacyGallery;

/**
 * Binding for R.layout.item_photo_flow, one page of the hidden-photo pager: the photo of the
 * PrivacyGallery bound as viewModel.
 */
public abstract class ItemPhotoFlowBinding extends ViewDataBinding {
  /**
   * Null until setViewModel runs; the page then loads a null image url.
   */
  @Bindable
  protected PrivacyGallery mViewModel;

  public ItemPhotoFlowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable PrivacyGallery viewModel);

  @Nullable
  public PrivacyGallery getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemPhotoFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload; attachToRoot true adds the root to root before
    // returning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPhotoFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPhotoFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflating overloads end here or in the one below, and both pass
    // R.layout.item_photo_flow.
    return ViewDataBinding.<ItemPhotoFlowBinding>inflateInternal(inflater, R.layout.item_photo_flow, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemPhotoFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPhotoFlowBinding>inflateInternal(inflater, R.layout.item_photo_flow, null, false, component);
  }

  public static ItemPhotoFlowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPhotoFlowBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_photo_flow.
    return (ItemPhotoFlowBinding)bind(component, view, R.layout.item_photo_flow);
  }
}
