// Stands in for the HVE SDK's track lookup com.huawei.hms.videoeditor.sdk.util.AssetValidator (the
// SDK core is not in the tree and not served).
package com.huawei.hms.videoeditor.sdk.util;

import android.media.MediaExtractor;
import model.VideoInfo;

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

    /**
     * A video file's length (ms) and its size as shown (rotation applied), from its video track;
     * null when the file can't be read or has no video track.
     */
    public static VideoInfo getVideoInfo(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null || !mime.startsWith("video/")) {
                    continue;
                }
                int rotation = format.containsKey("rotation-degrees") ? format.getInteger("rotation-degrees") : 0;
                boolean turned = rotation == 90 || rotation == 270;
                VideoInfo info = new VideoInfo();
                info.width = format.getInteger(turned ? MediaFormat.KEY_HEIGHT : MediaFormat.KEY_WIDTH);
                info.height = format.getInteger(turned ? MediaFormat.KEY_WIDTH : MediaFormat.KEY_HEIGHT);
                info.duration = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) / 1000 : 0;
                return info;
            }
            return null;
        } catch (java.io.IOException | RuntimeException e) {
            return null;
        } finally {
            extractor.release();
        }
    }

    /** 0 when the file at the path is a picture that can be decoded, else 1. */
    public static int checkImageAsset(String path) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0 ? 0 : 1;
    }
}
