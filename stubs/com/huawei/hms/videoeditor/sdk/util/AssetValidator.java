// Stands in for the HVE SDK's track lookup com.huawei.hms.videoeditor.sdk.util.AssetValidator (the
// SDK core is not in the tree and not served).
package com.huawei.hms.videoeditor.sdk.util;

import android.media.MediaFormat;

import extractor.MediaExtractorWrapper;

public final class AssetValidator {
    /**
     * The format of the first track whose MIME starts with mimePrefix ("video/", "audio/"), selected
     * on the extractor when select is true; null when there is none.
     */
    public static MediaFormat getTrackFormat(MediaExtractorWrapper extractor, String mimePrefix, boolean select) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format == null ? null : format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                if (select) {
                    extractor.selectTrack(i);
                }
                return format;
            }
        }
        return null;
    }

    /** 0 when the file at the path can be read as a source, else the reason: 1 no path, 2 no file. */
    public static int validateAsset(String path) {
        if (path == null || path.isEmpty()) {
            return 1;
        }
        java.io.File file = new java.io.File(path);
        return file.isFile() && file.canRead() ? 0 : 2;
    }

    /** The file at the path when it can be read as a source, else null. */
    public static java.io.File check(String path) {
        return validateAsset(path) == 0 ? new java.io.File(path) : null;
    }
}
