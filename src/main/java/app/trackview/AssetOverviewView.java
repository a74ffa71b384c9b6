/*
 * Draws a thin strip with one rounded bar per HAEAsset, taken from every group in overlayData's
 * list a, and places each bar along a time axis set by zoomLevel and pixelsPerSecond. Each asset's
 * J values are drawn as dots on its bar, and dots that land outside the bar's width are skipped.
 * onMeasure makes the strip 5 dp tall when at least one group holds an asset and 0 tall otherwise,
 * so an empty strip takes no space. Drawing is skipped when mode is 1 or overlayData is null or
 * empty.
 */
package app.trackview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import app.util3.AppUtils;
import time.EditorUtils;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.ui.viewmodel.BraveVelViewModel;

import java.util.Iterator;
import java.util.List;

public final class AssetOverviewView extends View {
  public static final int DEFAULT_MODE;
  public final boolean enabled;
  public int mode;
  public double pixelsPerSecond;
  /**
   * Top edge in pixels of the row being drawn. onDraw resets it on every pass.
   */
  public int rowY = 0;
  public com.huawei.hms.audioeditor.ui.p.a_2.c_2 overlayData;
  public int zoomLevel;

  static {
    DEFAULT_MODE = 0;
  }

  public AssetOverviewView(Activity activity, BraveVelViewModel braveVelViewModel) {
    super(activity);
    this.enabled = true;
  }

  @Override // android.view.View
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    ((ViewGroup.MarginLayoutParams) getLayoutParams()).setMargins(AppUtils.dpToPx(18.0f), 0, 0, 0);
    // Resetting to 6 here keeps repeated draws from creeping downward, because the increment at
    // the end of the draw would otherwise build up.
    this.rowY = 6;
    // Any of these conditions stops the draw, and the view then shows only its background.
    if (this.enabled && this.mode != 1 && this.overlayData != null && this.overlayData.a.size() != 0) {
      // The fill paint is for the bars. paint2 is a round-capped, 4 dp stroke, so each drawPoint
      // shows as a dot about 4 dp wide.
      Paint paint = new Paint();
      paint.setColor(Color.parseColor("#FF4ABEA1"));
      Paint paint2 = new Paint();
      paint2.setStrokeCap(Paint.Cap.ROUND);
      paint2.setColor(Color.parseColor("#FFD1A738"));
      paint2.setStyle(Paint.Style.FILL);
      paint2.setStrokeWidth(AppUtils.dpToPx(4.0f));
      Iterator<com.huawei.hms.audioeditor.ui.p.a_2.b_2> it = this.overlayData.a.iterator();
      while (it.hasNext()) {
        for (HAEAsset hAEAsset : it.next().a) {
          // Pixels are computed as time divided by EditorUtils.msPerUnit(zoomLevel), times pixelsPerSecond,
          // truncated to int. width uses t - n.
          int left = (int) (hAEAsset.n / EditorUtils.msPerUnit(this.zoomLevel) * this.pixelsPerSecond);
          // The bar covers left to left + width, is 1 dp tall starting at rowY, and has 1 dp
          // corner radii.
          int width = (int) ((hAEAsset.t - hAEAsset.n) / EditorUtils.msPerUnit(this.zoomLevel) * this.pixelsPerSecond);
          float f = left;
          int top = this.rowY;
          canvas.drawRoundRect(new RectF(f, top, left + width, AppUtils.dpToPx(1.0f) + top), AppUtils.dpToPx(1.0f), AppUtils.dpToPx(1.0f), paint);
          HAEAsset audioAsset = hAEAsset;
          List<Float> list2 = audioAsset.J;
          if (list2 != null) {
            for (Float f2 : list2) {
              // d is the dot's offset from the bar's left edge, in the same units as width. It
              // comes from the J value divided by the asset's N, minus u, then converted with the
              // same scale as the bar.
              double d = (f2 / audioAsset.N - hAEAsset.u) / EditorUtils.msPerUnit(this.zoomLevel) * this.pixelsPerSecond;
              // Only points that fall inside the asset's bar are drawn
              if (0.0d <= d && width >= d) {
                // The dot is moved by the bar's left edge and drawn on the bar's top line.
                canvas.drawPoint(((float) d) + f, this.rowY, paint2);
              }
            }
          }
        }
      }
      // Moves the row down by the strip's 5 dp height once all groups are drawn.
      this.rowY += AppUtils.dpToPx(5.0f);
    }
  }

  @Override // android.view.View
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int hasAssets;
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // When there is no overlay, the size from super.onMeasure stays.
    if (this.overlayData == null) {
      return;
    }
    int measuredWidth = getMeasuredWidth();
    Iterator<com.huawei.hms.audioeditor.ui.p.a_2.b_2> it = this.overlayData.a.iterator();
    while (true) {
      if (!it.hasNext()) {
        hasAssets = 0;
        break;
      }
      // The loop stops at the first group with a non-empty list. hasAssets is 0 or 1 and
      // multiplies the 5 dp height.
      if (it.next().a.size() > 0) {
        hasAssets = 1;
        break;
      }
    }
    setMeasuredDimension(measuredWidth, AppUtils.dpToPx(5.0f) * hasAssets);
  }
}
