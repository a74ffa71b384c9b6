/*
 * Wraps an optional bitmap; kind is 2 when the frame is built with a bitmap and 1 when it is built
 * empty.
 */
package imageedit;

import android.graphics.Bitmap;

public final class ImageFrame {
    public Bitmap bitmap;
    public final int kind;
    
    public ImageFrame(Bitmap bitmap) {
        this.kind = 2;
        this.bitmap = bitmap;
    }
    
    public ImageFrame() {
        this.kind = 1;
    }
}
