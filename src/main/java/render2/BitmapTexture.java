/*
 * Pairs an Android Bitmap with an integer texture id, and the bitmap reference can be replaced
 * later.
 */
package render2;

import android.graphics.Bitmap;

public final class BitmapTexture {
    public Bitmap bitmap;
    public final int textureId;

    public BitmapTexture(Bitmap bitmap, int textureId) {
        this.bitmap = bitmap;
        this.textureId = textureId;
    }
}
