/*
 * Connects the fragment_analysis_video layout to its header bar and track-capable video player
 * view, and keeps bindable references to the page fragment and its view model. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout id, and bind wraps a view that
 * has already been inflated. Once an instance exists, the caller hands in the page and view model
 * through the abstract setters, and the getters return whatever was last stored.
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

import com.video.player.lib.view.VideoPlayerTrackView;
import com.norbetro.srysbfq.R;
import com.norbetro.srysbfq.module.water_mark.analysis_video.AnalysisVideoFragment;
import com.norbetro.srysbfq.module.water_mark.analysis_video.AnalysisVideoViewModel;
import com.norbetro.srysbfq.weight.HeaderLayout;

public abstract class FragmentAnalysisVideoBinding extends ViewDataBinding {
  @NonNull
  public final HeaderLayout headerLayout;

  @NonNull
  public final VideoPlayerTrackView videoView;

  @Bindable
  protected AnalysisVideoFragment mPage;

  @Bindable
  protected AnalysisVideoViewModel mViewModel;

  /**
   * Both view references are final, so they are set once here and keep pointing at the same views
   * for the life of the binding; _localFieldCount goes unchanged to the base class.
   */
  public FragmentAnalysisVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderLayout headerLayout, VideoPlayerTrackView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.videoView = videoView;
  }

  public abstract void setPage(@Nullable AnalysisVideoFragment page);

  @Nullable
  public AnalysisVideoFragment getPage() {
    // This is null until setPage has stored a fragment.
    return mPage;
  }

  public abstract void setViewModel(@Nullable AnalysisVideoViewModel viewModel);

  @Nullable
  public AnalysisVideoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAnalysisVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component so that the call reaches the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAnalysisVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // The two-argument overload inflates with a null root and attachToRoot set to false, so the
    // caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnalysisVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAnalysisVideoBinding>inflateInternal(inflater, R.layout.fragment_analysis_video, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAnalysisVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAnalysisVideoBinding>inflateInternal(inflater, R.layout.fragment_analysis_video, null, false, component);
  }

  public static FragmentAnalysisVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAnalysisVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base-class result to this type, which assumes the view's root came from
    // fragment_analysis_video.
    return (FragmentAnalysisVideoBinding)bind(component, view, R.layout.fragment_analysis_video);
  }
}
