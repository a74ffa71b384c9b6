/*
 * A track view whose width comes from its asset's fields, scaled by zoom and unit width. It only
 * stores the time it is given, clears dragging on every drag step, and does nothing with pointer
 * events.
 */
package app.trackview;

import android.app.Activity;
import android.view.MotionEvent;

import com.huawei.hms.audioeditor.ui.viewmodel.BraveVelViewModel;

import time.EditorUtils;

/**
 * A clip on a track: as wide as its asset, and dragged along the track after a long press.
 */
public class AudioClipView extends BaseTrackView {
  public boolean dragging;

  public AudioClipView(Activity activity, BraveVelViewModel viewModel) {
    super(activity, viewModel);
  }

  public void setDragging(boolean dragging) {
    this.dragging = dragging;
  }

  @Override
  public void updateWave(long time) {
    // Only stores the time; nothing is recomputed or redrawn here.
    currentTime = time;
  }

  @Override
  public double computeOffset() {
    // asset.t minus asset.n, divided by msPerUnit(zoomLevel) and times trackScaleTimes. For
    // example, a difference of 10000 with msPerUnit 1000 and 70 px per unit gives 700 px. With no
    // asset the width is 0.
    return asset == null ? 0 : (asset.t - asset.n) / EditorUtils.msPerUnit(zoomLevel) * trackScaleTimes;
  }

  @Override
  public void onDragStep(long dragTime, int flag) {
    // Any drag step ends dragging, whatever its time or flag.
    dragging = false;
  }

  @Override
  public void onPointer(int pointerIndex, MotionEvent event, int action) {
  }

  /** A spot of the selected clip (its handles) where a tap keeps the selection. */
  public static class HotArea {
    public float left;
    public float top;
    public float right;
    public float bottom;
  }
}
