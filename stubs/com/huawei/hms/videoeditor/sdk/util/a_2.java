// Stands in for the video-editor SDK core's resource lookup (com.huawei.hms.videoeditor.sdk.util.a_2;
// not in the tree, not served), with its export size estimate and the audio format log.
package com.huawei.hms.videoeditor.sdk.util;

import android.media.MediaFormat;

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

    /**
     * The bytes an export of durationMs is expected to take: video at 0.2 bits a pixel a frame
     * (60% of that for HEVC) and AAC audio at 128000 bit/s.
     */
    public static long a(int width, int height, int frameRate, long durationMs, boolean isH265) {
        long videoBitrate = (long) (width * (long) height * frameRate * 0.2);
        if (isH265) {
            videoBitrate = videoBitrate * 3 / 5;
        }
        return (videoBitrate + 128000L) * durationMs / 8000L;
    }

    /** Logs the audio track's format. */
    public static void f(MediaFormat format) {
        android.util.Log.i("a_2", "audio format: " + format);
    }

    /** The format of the first track whose mime starts with the prefix, selected when select is set;
     * null when there is none. */
    public static MediaFormat c(extractor.MediaExtractorWrapper extractor, String mimePrefix, boolean select) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                if (select) {
                    extractor.selectTrack(i);
                }
                return format;
            }
        }
        return null;
    }

    /** The size limits of the first encoder of the mime type; null when there is none. */
    public static codec.Codec e(String mime) {
        for (android.media.MediaCodecInfo info : new android.media.MediaCodecList(android.media.MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    android.media.MediaCodecInfo.VideoCapabilities video = info.getCapabilitiesForType(type).getVideoCapabilities();
                    return video == null ? null : new codec.Codec(video.getSupportedWidths(), video.getSupportedHeights());
                }
            }
        }
        return null;
    }

    /** The size a video of width by height is encoded at: scaled down to fit 1920x1080 (either
     * way round), each side rounded down to an even number. */
    public static android.graphics.Point b(int width, int height) {
        float scale = Math.min(1f, Math.min(1920f / Math.max(width, height), 1080f / Math.max(1, Math.min(width, height))));
        int w = Math.max(2, (int) (width * scale) / 2 * 2);
        int h = Math.max(2, (int) (height * scale) / 2 * 2);
        return new android.graphics.Point(w, h);
    }
}
