/*
 * Checks whether a named shared-preferences XML file has grown beyond a byte limit.
 */
package app.analytics.core;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

public final class StorageUtils {
    @SuppressLint(value={"DefaultLocale"})
    public static boolean isFileOverLimit(Context context, String name, int limit) {
        StringBuilder stringBuilder = new StringBuilder();
        // The file is located as ../shared_prefs/<name>.xml relative to the files directory, with
        // the name taken from PreferenceUtils.getFileName.
        stringBuilder.append(PreferenceUtils.getFileName(context, name));
        stringBuilder.append(".xml");
        File file = new File(context.getFilesDir(), "../shared_prefs/" + stringBuilder.toString());
        // File.length returns 0 for a missing file, so it counts as within any non-negative limit;
        // a 2048-byte file against a limit of 1024 returns true.
        long length = file.length();
        if (length > (long)limit) {
            String.format("reach local file limited size - file len: %d limitedSize: %d", new Object[]{length, limit});
            return true;
        }
        return false;
    }
}
