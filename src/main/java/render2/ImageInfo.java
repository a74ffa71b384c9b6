/*
 * A bitmap with its size and optional cut size, all public and set after construction.
 */
package render2;

import android.graphics.Bitmap;

/**
 * A decoded image handed to an effect as it is brought to a time: its bitmap and size.
 */
public final class ImageInfo {
    public Bitmap bitmap;
    public int width;
    public int height;
    /** The size it is cut to, 0 when it is not cut. */
    public int cutWidth;
    public int cutHeight;
}
