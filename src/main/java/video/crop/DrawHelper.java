/*
 * Draws a drawable as a size-by-size square centred on a point.
 */
package video.crop;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public abstract class DrawHelper {
   public static void drawCentered(Canvas canvas, Drawable drawable, int size, float centerX, float centerY) {
      // Halving uses integer division, so size 9 gives half 4 and the square spans from centre-4
      // to centre+5.
      int half = size / 2;
      int left = (int) centerX - half;
      int top = (int) centerY - half;
      drawable.setBounds(left, top, left + size, top + size);
      drawable.draw(canvas);
   }
}
