/*
 * Draws a 40 dp tall divider whose only drawing is a translucent rounded rectangle spanning 10 dp
 * to 40 dp vertically. Each draw also sets an 18 dp left margin and posts a LayoutUpdateRunnable.
 */
package app.trackview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import app.util3.AppUtils;

public final class DividerBarView extends View {

  public DividerBarView(Context context) {
    super(context);
  }

  @Override // android.view.View
  public final void onDraw(Canvas canvas) {
    ((ViewGroup.MarginLayoutParams) getLayoutParams()).setMargins(AppUtils.dpToPx(18.0f), 0, 0, 0);
    // post queues the runnable on the UI thread, so it runs after this draw pass ends rather than
    // inside it.
    post(new LayoutUpdateRunnable(this, 1));
    super.onDraw(canvas);
    Paint paint = new Paint();
    paint.setColor(Color.parseColor("#1AFFFFFF"));
    paint.setAntiAlias(true);
    canvas.drawRoundRect(new RectF(0, AppUtils.dpToPx(10.0f), 0, AppUtils.dpToPx(40.0f)), AppUtils.dpToPx(4.0f), AppUtils.dpToPx(4.0f), paint);
  }

  @Override // android.view.View
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The height is fixed at 40 dp whatever the spec says, and the width comes from the parent's
    // measure.
    setMeasuredDimension(getMeasuredWidth(), AppUtils.dpToPx(40.0f));
  }
}
