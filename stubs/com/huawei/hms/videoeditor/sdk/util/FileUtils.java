// Stands in for the video-editor SDK core's file helper (com.huawei.hms.videoeditor.sdk.util.FileUtils;
// not in the tree, not served).
package com.huawei.hms.videoeditor.sdk.util;

import java.io.File;

public final class FileUtils {
    /** Whether a file is at the path; false for a null or empty path. */
    public static boolean fileExists(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }
}
