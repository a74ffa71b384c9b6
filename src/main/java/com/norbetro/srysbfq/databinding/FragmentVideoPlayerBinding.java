/*
 * Declares the binding type for fragment_video_player, exposing the media3 PlayerView and two
 * bindable variables, the VideoPlayerActivity page and the VideoPlayerViewModel. The abstract
 * setters leave it to the implementation to record dirty bits and schedule a rebind. The getters
 * return the stored fields as they are, possibly null. All inflate overloads end in
 * inflateInternal with R.layout.fragment_video_player, and bind casts the binding found for an
 * existing view.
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
import androidx.media3.ui.PlayerView;

import com.norbetro.srysbfq.R;
import com.norbetro.srysbfq.module.home_page.privacy_video.video_player.VideoPlayerActivity;
import com.norbetro.srysbfq.module.home_page.privacy_video.video_player.VideoPlayerViewModel;

/**
 * Binding for R.layout.fragment_video_player: the player view and a back button, for
 * VideoPlayerActivity.
 */
public abstract class FragmentVideoPlayerBinding extends ViewDataBinding {
  /**
   * The implementation passes the view it located by R.id.player_view into slot 2.
   */
  @NonNull
  public final PlayerView playerView;

  /**
   * The back button's click is sent to this page; while it is null the button has no listener.
   */
  @Bindable
  protected VideoPlayerActivity mPage;

  /**
   * Only kept for getViewModel; the implementation binds nothing from it.
   */
  @Bindable
  protected VideoPlayerViewModel mViewModel;

  /**
   * The implementation passes 0 observed fields, since nothing in this layout watches LiveData.
   */
  public FragmentVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
  }

  /**
   * Setting the page is what attaches the back button's click handler on the next rebind.
   */
  public abstract void setPage(@Nullable VideoPlayerActivity page);

  @Nullable
  public VideoPlayerActivity getPage() {
    return mPage;
  }

  /**
   * Unlike setPage, the implementation neither marks a bit nor requests a rebind here.
   */
  public abstract void setViewModel(@Nullable VideoPlayerViewModel viewModel);

  @Nullable
  public VideoPlayerViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the layout is added to root; with false, root only lends layout params.
   */
  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no layout params from a container until it is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoPlayerBinding>inflateInternal(inflater, R.layout.fragment_video_player, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoPlayerBinding>inflateInternal(inflater, R.layout.fragment_video_player, null, false, component);
  }

  /**
   * For a view already inflated from this layout; the default component is supplied before the
   * cast.
   */
  public static FragmentVideoPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is this type only when the view is the root of fragment_video_player.
    return (FragmentVideoPlayerBinding)bind(component, view, R.layout.fragment_video_player);
  }
}
