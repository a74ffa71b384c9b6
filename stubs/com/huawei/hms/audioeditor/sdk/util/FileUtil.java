// Stand-in for the audio-editor SDK core's file helper (not in the tree, not served): j tells the
// media store of a saved file, so the gallery lists it.
package com.huawei.hms.audioeditor.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    public static void j(Context context, String path) {
        if (context != null && path != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
    }
}
