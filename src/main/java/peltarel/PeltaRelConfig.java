/*
 * Options shared by analyzers: a fixed quality of 80 plus a bitmap, mode and flag that each
 * analysis overwrites.
 */
package peltarel;

import android.graphics.Bitmap;

import java.util.Arrays;

public final class PeltaRelConfig {

    public final int quality = 80;

    public Bitmap bitmap = null;
    public int mode = 0;

    public boolean flag = false;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PeltaRelConfig)) {
            return false;
        }
        PeltaRelConfig peltaRelConfig = (PeltaRelConfig) obj;
        // Mode and flag are ignored. With quality fixed, two configs are equal exactly when they
        // hold the same bitmap reference, both null included.
        return peltaRelConfig.bitmap == this.bitmap && peltaRelConfig.quality == this.quality;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.quality), this.bitmap});
    }
}
