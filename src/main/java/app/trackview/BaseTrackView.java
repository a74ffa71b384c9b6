/*
 * Base for views that place an asset on a horizontal time ruler. Subclasses give the track width
 * through computeOffset and react to time, drag and pointer events. This class turns the zoom
 * level and unit width into the visible time span and the start x. It measures itself as wide as
 * its left padding, margin and track width. applyZoomLevel and refresh recompute the span and pass
 * the time to updateWave before asking for layout.
 */
package app.trackview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.ui.viewmodel.BraveVelViewModel;

import java.lang.ref.WeakReference;

import app.util3.AppUtils;
import time.EditorUtils;

/**
 * A track view on the track screen: the asset it draws, placed by the ruler's zoom level and unit
 * width (px per ruler unit), and the time the screen stands at.
 */
public abstract class BaseTrackView extends View {
  /**
   * Held weakly so this view does not keep the view model alive after its owner is gone.
   */
  public final WeakReference<BraveVelViewModel> viewModelRef;
  public HAEAsset asset;
  public String assetId;
  /** -1 while no part of the asset is selected. */
  public int selectionIndex = -1;
  /**
   * Starts at level 5; setLevel only stores a new level, and applyZoomLevel adds the recompute and
   * relayout.
   */
  public int zoomLevel = 5;
  /** The ruler's unit width in px. */
  public double trackScaleTimes = AppUtils.dpToPx(70);
  public final int viewportWidth;
  public long visibleDuration;
  public long currentTime;
  public long position;
  public double progress;
  public int margin;
  public long totalLength;
  public long clipStart;
  public long maxDuration;
  public int leftInset;
  public int rightInset;
  public double offsetX;
  public long dragTime;
  public int dragIndex = -1;

  public BaseTrackView(Activity activity, BraveVelViewModel viewModel) {
    super(activity);
    viewModelRef = new WeakReference<>(viewModel);
    // Read once at construction, so later changes in screen width are not picked up.
    viewportWidth = AppUtils.getScreenWidth(activity);
  }

  public abstract void updateWave(long time);

  /** The track's width in px. */
  public abstract double computeOffset();

  public abstract void onDragStep(long dragTime, int flag);

  public abstract void onPointer(int pointerIndex, MotionEvent event, int action);

  public void setProgress(double value) {
    progress = value;
    // postInvalidate may be called from any thread; the redraw then runs on the UI thread.
    postInvalidate();
  }

  public void setLevel(int level) {
    zoomLevel = level;
  }

  public final void applyZoomLevel(int level) {
    // The level is set first so that setCurrentTime works out the span at the new zoom. Layout is
    // then requested because the measured width comes from computeOffset, which depends on the
    // level.
    setLevel(level);
    setCurrentTime(currentTime);
    requestLayout();
  }

  public final void setCurrentTime(long time) {
    // Screen px divided by px per unit gives the units on screen, and multiplying by msPerUnit
    // gives the time. For example, 1080 px at 210 px per unit is about 5.14 units; with msPerUnit
    // 1000 that gives 5142 once cut to a long.
    visibleDuration = (long) (viewportWidth / trackScaleTimes * EditorUtils.msPerUnit(zoomLevel));
    updateWave(time);
  }

  public final void refresh() {
    setCurrentTime(currentTime);
    requestLayout();
    // Unlike applyZoomLevel, this also invalidates, so a redraw follows even when the size stays
    // the same.
    invalidate();
  }

  public final void reset() {
    // Clears progress, insets, offset and drag state, and sets dragIndex back to its starting -1;
    // the asset, zoom and time are kept.
    progress = 0;
    leftInset = 0;
    rightInset = 0;
    offsetX = 0;
    dragTime = 0;
    dragIndex = -1;
  }

  public final int leftPadding() {
    return getPaddingLeft();
  }

  /** Where the asset starts on the track, in px. */
  public final double getStartX() {
    // asset.n divided by msPerUnit(zoomLevel), times trackScaleTimes; 0 when there is no asset.
    return asset == null ? 0 : asset.n / EditorUtils.msPerUnit(zoomLevel) * trackScaleTimes;
  }

  public final double getTrackWidth() {
    return computeOffset();
  }

  /** The track is as wide as its asset and as high as it is given. */
  public final void updateHeight(int heightMeasureSpec) {
    // Width is left padding plus margin plus track width, with a negative track width raised to 0
    // and fractions cut off; e.g. 16 + 0 + 700.6 gives 716. Height is the spec's size in every
    // measure mode.
    setMeasuredDimension(leftPadding() + margin + (int) Math.max(0, computeOffset()),
        MeasureSpec.getSize(heightMeasureSpec));
  }
}
