/*
 * Holds a bitmap's placement state: translation, scale, flip, rotation, pivot, opacity and a
 * 16-float matrix. It also keeps a dirty flag that setPivotScale raises when pivot or scale
 * changes.
 */
package render2;

import android.graphics.Bitmap;

public final class ImageTransform {
    public Bitmap bitmap;
    public float translateX = 0.0f;
    public float translateY = 0.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public boolean flipped = false;
    public float rotation = 0.0f;
    public float pivotX = 0.5f;
    public float pivotY = 0.5f;
    public float scaleWidth = 1.0f;
    public float scaleHeight = 1.0f;
    public boolean dirty = false;
    public float alpha = 0.0f;
    public int textureId = -1;
    public float opacity = 0.0f;
    public int mode = 0;
    public final float[] matrix = new float[16];

    // 中心点缩放
    public final void setPivotScale(float pivotX, float pivotY, float scaleWidth, float scaleHeight) {
        // Values are compared with a 1e-7 tolerance so float noise does not raise dirty; this
        // method only sets the flag and never clears it, and it stores the new values even when
        // nothing changed.
        if (Math.abs(this.pivotX - pivotX) > 1e-7 || Math.abs(this.pivotY - pivotY) > 1e-7 || Math.abs(this.scaleWidth - scaleWidth) > 1e-7 || Math.abs(this.scaleHeight - scaleHeight) > 1e-7) {
            this.dirty = true;
        }
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.scaleWidth = scaleWidth;
        this.scaleHeight = scaleHeight;
    }
}
