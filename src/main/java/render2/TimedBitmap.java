/*
 * Mutable holder pairing a bitmap with a timestamp and a loaded flag, which default to zero and
 * false.
 */
package render2;

import android.graphics.Bitmap;

public final class TimedBitmap {
    public Bitmap bitmap;
    public long timestamp = 0;
    public boolean loaded = false;
}
