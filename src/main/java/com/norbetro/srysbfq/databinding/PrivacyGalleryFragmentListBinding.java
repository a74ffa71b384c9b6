/*
 * Abstract data-binding class for the privacy_gallery_fragment_list layout. It holds typed
 * references to five views from that layout and two bindable variables: a list view model and the
 * fragment page that owns the layout. Every static inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id. The bind overloads instead wrap a view that
 * has already been inflated. Overloads without a component argument fill it in from
 * DataBindingUtil.getDefaultComponent(). The setters are abstract, so a concrete subclass decides
 * how new values reach the views, while the getters only read the protected fields.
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
import com.norbetro.srysbfq.module.home_page.privacy_gallery.PrivacyGalleryListFragment;
import com.norbetro.srysbfq.module.home_page.privacy_gallery.PrivacyGalleryListViewModel;

public abstract class PrivacyGalleryFragmentListBinding extends ViewDataBinding {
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
   * Read back by getViewModel; this class never writes it, so any value stored here comes from a
   * subclass's setViewModel.
   */
  @Bindable
  protected PrivacyGalleryListViewModel mViewModel;

  @Bindable
  protected PrivacyGalleryListFragment mPage;

  /**
   * Hands the component, root view and local field count to ViewDataBinding, then keeps the view
   * references that the caller located in the inflated layout.
   */
  public PrivacyGalleryFragmentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout appPageStateContainer, TextView editText, RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayoutView, QMUIRoundLinearLayout videoSelectNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appPageStateContainer = appPageStateContainer;
    this.editText = editText;
    this.recyclerView = recyclerView;
    this.refreshLayoutView = refreshLayoutView;
    this.videoSelectNum = videoSelectNum;
  }

  public abstract void setViewModel(@Nullable PrivacyGalleryListViewModel viewModel);

  @Nullable
  public PrivacyGalleryListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setPage(@Nullable PrivacyGalleryListFragment page);

  @Nullable
  public PrivacyGalleryListFragment getPage() {
    return mPage;
  }

  @NonNull
  public static PrivacyGalleryFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so a component installed through DataBindingUtil applies to
    // this inflation as well.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrivacyGalleryFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes to the overload that inflates with no parent and attachToRoot false, so the caller
    // must add getRoot() to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivacyGalleryFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters, as with LayoutInflater.
    return ViewDataBinding.<PrivacyGalleryFragmentListBinding>inflateInternal(inflater, R.layout.privacy_gallery_fragment_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PrivacyGalleryFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrivacyGalleryFragmentListBinding>inflateInternal(inflater, R.layout.privacy_gallery_fragment_list, null, false, component);
  }

  public static PrivacyGalleryFragmentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrivacyGalleryFragmentListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is created for the view, and the cast assumes that
    // class is this one.
    return (PrivacyGalleryFragmentListBinding)bind(component, view, R.layout.privacy_gallery_fragment_list);
  }
}
