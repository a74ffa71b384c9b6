/*
 * Wraps a result bitmap so it can serve as a value with bitmap-based equality and hashing.
 */
package peltarel;

import android.graphics.Bitmap;

import java.util.Arrays;

import app.util.CommonUtils;

public final class BitmapKey {

    public final Bitmap bitmap;

    public BitmapKey(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BitmapKey)) {
            return false;
        }
        BitmapKey bitmapKey = (BitmapKey) obj;
        Bitmap bitmap = bitmapKey.bitmap;
        return CommonUtils.equalsNullSafe(this.bitmap, bitmap);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode of one element is 31 + bitmap.hashCode(), or 31 for a null bitmap.
        return Arrays.hashCode(new Object[]{this.bitmap});
    }
}
