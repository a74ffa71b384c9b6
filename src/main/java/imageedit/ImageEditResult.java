/*
 * Result of one image edit, holding an output bitmap, raw bytes and a flag.
 */
package imageedit;

import android.graphics.Bitmap;

import java.util.Arrays;

public final class ImageEditResult {
    public final Bitmap bitmap;
    public final byte[] data;
    public final boolean valid;
    
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        
        if (!(obj instanceof ImageEditResult)) {
            return false;
        }
        
        ImageEditResult other = (ImageEditResult) obj;
        // The byte arrays are compared by reference through array equals, so two results whose
        // arrays have equal contents but are different arrays are not equal; hashCode likewise
        // uses the array's identity hash, which keeps the two methods consistent.
        return (bitmap == other.bitmap || (bitmap != null && bitmap.equals(other.bitmap)))
                && (data == other.data || (data != null && data.equals(other.data)))
                && valid == other.valid;
    }
    
    @Override
    public final int hashCode() {
        Object[] objArr = {bitmap, data, valid};
        return Arrays.hashCode(objArr);
    }
    
    public ImageEditResult(Bitmap bitmap, byte[] data, boolean valid) {
        this.bitmap = bitmap;
        this.data = data;
        this.valid = valid;
    }
}
