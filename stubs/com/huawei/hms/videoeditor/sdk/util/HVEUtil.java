// Stand-in for the video-editor SDK core's media utility HVEUtil: only the members the project's
// files call.
package com.huawei.hms.videoeditor.sdk.util;

import java.net.URLConnection;

public final class HVEUtil {
    private HVEUtil() {
    }

    /** Whether the file at path is a picture, by the media type its name gives. */
    public static boolean d(String path) {
        String type = path == null ? null : URLConnection.guessContentTypeFromName(path);
        return type != null && type.startsWith("image/");
    }
}
