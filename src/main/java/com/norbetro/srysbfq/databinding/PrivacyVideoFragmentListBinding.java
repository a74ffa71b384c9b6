/*
 * Abstract data-binding class for the privacy_video_fragment_list layout, with the same five view
 * references as the gallery list binding. Its two bindable variables are a video list view model
 * and the owning video list fragment. The static inflate methods create the layout through
 * ViewDataBinding.inflateInternal, and the bind methods attach a binding to an existing view.
 * Where no component is given, both use the default component from DataBindingUtil. Setting the
 * variables is left to a subclass through the abstract setters, and the getters return the stored
 * fields unchanged.
 */
package com.norbetro.srysbfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.norbetro.srysbfq.R;
import com.norbetro.srysbfq.module.home_page.privacy_video.PrivacyVideoListFragment;
import com.norbetro.srysbfq.module.home_page.privacy_video.PrivacyVideoListViewModel;

public abstract class PrivacyVideoFragmentListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout appPageStateContainer;

  @NonNull
  public final TextView editText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayoutView;

  @NonNull
  public final QMUIRoundLinearLayout videoSelectNum;

  /**
   * Returned by getViewModel; only a subclass's setViewModel assigns it.
   */
  @Bindable
  protected PrivacyVideoListViewModel mViewModel;

  /**
   * Returned by getPage; only a subclass's setPage assigns it.
   */
  @Bindable
  protected PrivacyVideoListFragment mPage;

  /**
   * Passes the first three arguments to ViewDataBinding and keeps the views found in the layout as
   * final public fields.
   */
  public PrivacyVideoFragmentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout appPageStateContainer, TextView editText, RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayoutView, QMUIRoundLinearLayout videoSelectNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appPageStateContainer = appPageStateContainer;
    this.editText = editText;
    this.recyclerView = recyclerView;
    this.refreshLayoutView = refreshLayoutView;
    this.videoSelectNum = videoSelectNum;
  }

  public abstract void setViewModel(@Nullable PrivacyVideoListViewModel viewModel);

  @Nullable
  public PrivacyVideoListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setPage(@Nullable PrivacyVideoListFragment page);

  @Nullable
  public PrivacyVideoListFragment getPage() {
    return mPage;
  }

  @NonNull
  public static PrivacyVideoFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrivacyVideoFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view comes back detached and the caller must attach
    // it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivacyVideoFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Here root and attachToRoot keep their LayoutInflater meaning: root gives layout parameters
    // and, when attachToRoot is true, also receives the view.
    return ViewDataBinding.<PrivacyVideoFragmentListBinding>inflateInternal(inflater, R.layout.privacy_video_fragment_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PrivacyVideoFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrivacyVideoFragmentListBinding>inflateInternal(inflater, R.layout.privacy_video_fragment_list, null, false, component);
  }

  public static PrivacyVideoFragmentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrivacyVideoFragmentListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the view under the video list layout id and casts the result to
    // this type.
    return (PrivacyVideoFragmentListBinding)bind(component, view, R.layout.privacy_video_fragment_list);
  }
}
