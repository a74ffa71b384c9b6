/*
 * Watches every touch on its way to the child track views and then always passes it on to super.
 * ACTION_DOWN records the position and time. A short tap selects or clears a track through the
 * view model. A long press without movement vibrates, posts the asset id and starts dragging the
 * clip. Any other release turns dragging off. The tap and long-press checks use raw 20 px and 500
 * ms limits. Hit testing scans the children in order and uses each one's startX, trackWidth and
 * TOUCH_SLOP.
 */
package app.trackview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util3.AppUtils;
import com.huawei.hms.audioeditor.ui.viewmodel.BraveVelViewModel;

import java.util.List;

public final class TouchDragLayout extends FrameLayout {
  /**
   * This is in dp, unlike the 20 px movement limits. A child's hit range starts this far to the
   * right of its startX.
   */
  public static final int TOUCH_SLOP = AppUtils.dpToPx(18.0f);
  public final Context context;
  public int activeIndex = -1;
  public final Point downPoint = new Point();
  public boolean longPressFired = false;
  public long downTime;
  public final BraveVelViewModel viewModel;
  public int itemType;

  public TouchDragLayout(Activity activity, BraveVelViewModel braveVelViewModel) {
    super(activity);
    this.context = activity;
    this.viewModel = braveVelViewModel;
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public TouchDragLayout(Activity activity, int itemType, BraveVelViewModel braveVelViewModel, int heightMode) {
    super(activity);
    this.context = activity;
    this.viewModel = braveVelViewModel;
    this.itemType = itemType;
    // heightMode 0 gives a 30 dp row, and any other value gives a 48 dp row.
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightMode == 0 ? AppUtils.dpToPx(30.0f) : AppUtils.dpToPx(48.0f)));
  }

  @Override // android.view.ViewGroup
  public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
    int actionMasked = motionEvent.getActionMasked();
    if (actionMasked != MotionEvent.ACTION_DOWN) {
      int i = 1;
      if (actionMasked == MotionEvent.ACTION_UP) {
        // A short tap selects the track under the finger
        if (Math.abs(this.downPoint.x - motionEvent.getX()) < 20.0f && Math.abs(this.downPoint.y - motionEvent.getY()) < 20.0f && System.currentTimeMillis() - this.downTime < 500) {
          // Children are scanned in order up to the first LinearLayout. Each one before it is cast
          // to BaseTrackView and, if it is an AudioClipView, has dragging turned off.
          for (int childIndex = 0; childIndex < getChildCount() && !(getChildAt(childIndex) instanceof LinearLayout); childIndex++) {
            BaseTrackView baseTrackView2 = (BaseTrackView) getChildAt(childIndex);
            if (baseTrackView2 instanceof AudioClipView) {
              ((AudioClipView) baseTrackView2).setDragging(false);
            }
            if (baseTrackView2 instanceof WaveSliderView) {
              break;
            }
            // The hit range is open on both ends. For example, with startX 100, slop 36 px and
            // trackWidth 200, only an x strictly between 136 and 336 hits.
            if (baseTrackView2.getStartX() + TOUCH_SLOP < motionEvent.getX()) {
              double d = baseTrackView2.getStartX() + TOUCH_SLOP;
              if (baseTrackView2.getTrackWidth() + d > motionEvent.getX()) {
                String id = baseTrackView2.assetId;
                // The tap is on the asset that is already selected, and it counts as a toggle
                // unless it lands in a hot area.
                if (id != null && id.equals(this.viewModel.v.getValue())) {
                  float x = motionEvent.getX();
                  float y = motionEvent.getY();
                  List<AudioClipView.HotArea> audioLists = this.viewModel.J;
                  if (audioLists != null && audioLists.size() > 0) {
                    for (int areaIndex = 0; areaIndex < audioLists.size(); areaIndex++) {
                      if (x < audioLists.get(areaIndex).right && x > audioLists.get(areaIndex).left && y > audioLists.get(areaIndex).top && y < audioLists.get(areaIndex).bottom) {
                        // i becomes 0 when the point lies strictly inside any HotArea in the view
                        // model's J list.
                        i = 0;
                      }
                    }
                  }
                  // A tap inside a hot area leaves the selection unchanged and does not call t.
                  if (i == 0) {
                    break;
                  }
                  // An empty id passed to t clears the selection when the selected asset is tapped
                  // again.
                  id = "";
                }
                // Only the first child that is hit is used. Its id, which may be null, is passed
                // to t.
                this.viewModel.t(id);
                break;
              }
            }
          }
        } else {
          // A release that is not a tap turns dragging off on each child before the first
          // ImageView.
          for (int childIndex = 0; childIndex < getChildCount() && !(getChildAt(childIndex) instanceof ImageView); childIndex++) {
            BaseTrackView baseTrackView3 = (BaseTrackView) getChildAt(childIndex);
            if (baseTrackView3 instanceof AudioClipView) {
              ((AudioClipView) baseTrackView3).setDragging(false);
            }
          }
        }
      } else if (actionMasked == MotionEvent.ACTION_MOVE && !this.longPressFired && Math.abs(this.downPoint.x - motionEvent.getX()) < 20.0f && Math.abs(this.downPoint.y - motionEvent.getY()) < 20.0f && System.currentTimeMillis() - this.downTime > 500) {
        // Long press without movement starts dragging a clip
        BaseTrackView baseTrackView4 = null;
        // Finds the first child whose open hit range contains x, using the same test as the tap
        // path.
        for (int childIndex = 0; childIndex < getChildCount() && !(getChildAt(childIndex) instanceof ImageView); childIndex++) {
          BaseTrackView child = (BaseTrackView) getChildAt(childIndex);
          if (child.getStartX() + TOUCH_SLOP < motionEvent.getX()) {
            double d = child.getStartX() + TOUCH_SLOP;
            if (child.getTrackWidth() + d > motionEvent.getX()) {
              baseTrackView4 = child;
              break;
            }
          }
        }
        if (baseTrackView4 instanceof AudioClipView && baseTrackView4.selectionIndex == -1) {
          // This flag stops later MOVE events in the same gesture from firing again. ACTION_DOWN
          // clears it.
          this.longPressFired = true;
          String[] permissions = {"android.permission.VIBRATE"};
          // Vibration needs the VIBRATE permission and is skipped silently when it is missing.
          if (AppUtils.hasAllPermissions(this.context, permissions)) {
            Vibrator vibrator = (Vibrator) this.context.getSystemService("vibrator");
            if (vibrator != null) {
              vibrator.vibrate(80L);
            }
          }
          this.viewModel.y.postValue(baseTrackView4.assetId);
          // This keeps the parent from taking the gesture over, for example as a scroll, while the
          // clip is being dragged.
          getParent().requestDisallowInterceptTouchEvent(true);
          ((AudioClipView) baseTrackView4).setDragging(true);
        }
      }
    } else {
      // Every gesture starts here. The tap and long-press tests later in the gesture compare
      // against these values.
      this.downPoint.x = (int) motionEvent.getX();
      this.downPoint.y = (int) motionEvent.getY();
      this.downTime = System.currentTimeMillis();
      this.longPressFired = false;
    }
    // Touches are always passed on to the children, so the detection here only watches and never
    // consumes events.
    return super.dispatchTouchEvent(motionEvent);
  }
}
