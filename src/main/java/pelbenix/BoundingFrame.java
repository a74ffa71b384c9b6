/*
 * Value holder for a bitmap and the left, top, right and bottom edges of a box, with equality and
 * hashing over all five fields.
 */
package pelbenix;

import android.graphics.Bitmap;

import app.util.CommonUtils;

import java.util.Arrays;

public final class BoundingFrame {
    public final Bitmap bitmap;
    public final float bottom;
    public final float left;
    public final float right;
    public final float top;

    public BoundingFrame(Bitmap bitmap, float left, float top, float right, float bottom) {
        this.bitmap = bitmap;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BoundingFrame)) {
            return false;
        }
        BoundingFrame boundingFrame = (BoundingFrame) obj;
        // The bitmap and each edge go through the null-safe helper. hashCode uses the same five
        // fields, so frames that compare equal here also hash alike.
        return CommonUtils.equalsNullSafe(this.bitmap, boundingFrame.bitmap) && CommonUtils.equalsNullSafe(this.left, boundingFrame.left) && CommonUtils.equalsNullSafe(this.top, boundingFrame.top) && CommonUtils.equalsNullSafe(this.right, boundingFrame.right) && CommonUtils.equalsNullSafe(this.bottom, boundingFrame.bottom);
    }

    public final int hashCode() {
        // Arrays.hashCode folds the five hashes with a multiplier of 31, and a null bitmap
        // contributes 0.
        return Arrays.hashCode(new Object[]{this.bitmap, Float.valueOf(this.left), Float.valueOf(this.top), Float.valueOf(this.right), Float.valueOf(this.bottom)});
    }
}
