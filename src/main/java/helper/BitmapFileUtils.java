/*
 * Writes only to the app's internal files folder, so the saved files are private to the app.
 */
package helper;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps as PNG files under the app's files folder.
 */
public final class BitmapFileUtils {
    private BitmapFileUtils() {
    }

    /**
     * Saves bitmap as folder/fileName under the app's files folder, making the folder when it is
     * missing, and returns the file's path.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String folder, String fileName)
            throws IOException {
        File dir = new File(context.getFilesDir(), folder);
        // isDirectory is checked first so mkdirs is skipped when the folder already exists; a
        // failed mkdirs becomes an IOException that names the folder.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        File file = new File(dir, fileName);
        // An existing file with the same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
