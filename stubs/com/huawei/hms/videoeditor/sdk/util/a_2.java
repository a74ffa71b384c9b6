// Stands in for the video-editor SDK core's resource lookup (com.huawei.hms.videoeditor.sdk.util.a_2;
// not in the tree, not served).
package com.huawei.hms.videoeditor.sdk.util;

import java.io.File;

public final class a_2 {
    /** The resource at the path, or null when there is none. */
    public static File h(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }
}
