// Stand-in for the ML SDK's bitmap helper (mlsdk.BitmapUtils; not in the tree, not served): only
// the members the project's files call.
package mlsdk;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The bitmap's bytes as a PNG. */
    public static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
