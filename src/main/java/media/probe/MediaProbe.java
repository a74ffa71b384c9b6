/*
 * Probes a media file path and returns a new FontUtils when the path yields an audio or video
 * track, or null when it does not. Empty paths and transport-stream suffixes are rejected up
 * front. Then one extractor is opened, and its first audio track is checked by building and
 * releasing a decoder for its MIME. Its first video track is looked up before the extractor is
 * released. Video width, height and duration come from the track format or, when any is missing,
 * from MediaMetadataRetriever. findTrackFormat does the track scan for both kinds.
 */
package media.probe;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.util.sa_2;

import java.io.IOException;

import ai.effects2.MediaExtractorWrapper;
import app.render4.DownSamplingManager;
import app.util6.MediaUtils;
import mediainfo.FontUtils;

public final class MediaProbe {
    public static FontUtils probeMedia(String filePath) {

        // TextUtils.isEmpty treats null as empty, so a null path also returns null before any I/O.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        // 判断是否是 .ts后缀，先进行处理
        int index = filePath.lastIndexOf(".");
        // index > 0 needs a dot after the first character, so a path like ".ts" passes;
        // "clip.M2TS" gives ".M2TS", which matches case-insensitively and returns null.
        if (index > 0) {
            String endSegment = filePath.substring(index);
            if (!TextUtils.isEmpty(endSegment) && (endSegment.equalsIgnoreCase(".ts")
                || endSegment.equalsIgnoreCase(".mts") || endSegment.equalsIgnoreCase(".m2ts"))) {
                return null;
            }
        }

        MediaFormat audioTrackFormat = null;
        MediaFormat videoTrackFormat = null;

        MediaExtractorWrapper mediaExtractorWrapper = new MediaExtractorWrapper(0);
        try {
            mediaExtractorWrapper.setDataSource(filePath);
            // Audio
            audioTrackFormat = findTrackFormat(mediaExtractorWrapper, "audio/");
            if (audioTrackFormat != null) {
                String mime = audioTrackFormat.getString(MediaFormat.KEY_MIME);
                // getInteger throws NullPointerException for a missing key, so an audio track
                // lacking sample rate or channel count falls into the catch below and ends the
                // probe with null.
                int sampleRate = audioTrackFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                int channelCount = audioTrackFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                if (audioTrackFormat.containsKey(MediaFormat.KEY_PCM_ENCODING)) {
                    int pcmEncodingInt = audioTrackFormat.getInteger(MediaFormat.KEY_PCM_ENCODING);
                }
                // createDecoderByType throws IOException when no decoder handles the MIME, which
                // also ends in null; a found decoder is released at once since it serves only as a
                // check.
                MediaCodec decoder = MediaCodec.createDecoderByType(mime);
                decoder.release();
            }
        } catch (IOException | NullPointerException | IllegalArgumentException e) {
            // Clearing the field after release keeps the wrapper from holding a released
            // extractor.
            MediaExtractor extractor = (MediaExtractor) mediaExtractorWrapper.extractor;
            if (extractor != null) {
                extractor.release();
                mediaExtractorWrapper.extractor = null;
            }
            return null;
        }

        // Video
        videoTrackFormat = findTrackFormat(mediaExtractorWrapper, "video/");
        MediaExtractor extractor = (MediaExtractor) mediaExtractorWrapper.extractor;
        if (extractor != null) {
            extractor.release();
            mediaExtractorWrapper.extractor = null;
        }
        if (videoTrackFormat != null) {
            // Any one of width, height or duration missing from the track format sends the probe
            // to the metadata retriever.
            if (!videoTrackFormat.containsKey(MediaFormat.KEY_WIDTH)
                || !videoTrackFormat.containsKey(MediaFormat.KEY_HEIGHT)
                || !videoTrackFormat.containsKey(MediaFormat.KEY_DURATION)) {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(filePath);
                    String widthString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String heightString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    String durationString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    String rotationString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                    String fps = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
                    int width = 0;
                    int height = 0;
                    int rotation = 0;
                    long durationMS = 0;
                    // Width, height and duration must all be present or the probe returns null.
                    // Rotation and frame rate may be null, and Integer.parseInt(null) throws. So a
                    // missing rotation leaves rotation 0 after width, height and duration are
                    // parsed.
                    if (widthString != null && heightString != null && durationString != null) {
                        try {
                            width = Integer.parseInt(widthString);
                            height = Integer.parseInt(heightString);
                            durationMS = Integer.parseInt(durationString);
                            rotation = Integer.parseInt(rotationString);
                            int fpsInt = Integer.parseInt(fps);
                        } catch (NumberFormatException exception) {
                            sa_2.d("NumberFormatException");
                        }
                    } else {
                        return null;
                    }
                    long bitRate = 0;
                    // Bit rate uses whole seconds: 3,000,000 bytes over 12,500 ms is 24,000,000
                    // bits over 12 s, giving 2,000,000; anything under 1,000 ms keeps 0.
                    long durationSeconds = durationMS / 1000;
                    if (durationSeconds > 0) {
                        long fileSize = MediaUtils.getFileSize(2, filePath);
                        bitRate = fileSize * 8 / durationSeconds;
                    }

                } catch (IllegalArgumentException e) {
                    sa_2.d("MediaMetadataRetriever Error");
                    return null;
                } finally {
                    // Also runs on the early null return for missing metadata. release() declares
                    // IOException from API 29 on.
                    try { mediaMetadataRetriever.release(); } catch (IOException ignored) { }
                }
            } else {
                int width = videoTrackFormat.getInteger(MediaFormat.KEY_WIDTH);
                int height = videoTrackFormat.getInteger(MediaFormat.KEY_HEIGHT);
                // KEY_DURATION holds microseconds; dividing by 1000 gives milliseconds, so
                // 12,500,000 becomes 12,500.
                long durationMS = videoTrackFormat.getLong(MediaFormat.KEY_DURATION) / 1000;
                int rotation = 0;
                if (videoTrackFormat.containsKey(MediaFormat.KEY_ROTATION)) {
                    rotation = videoTrackFormat.getInteger(MediaFormat.KEY_ROTATION);
                }
                String mime = "";
                if (videoTrackFormat.containsKey(MediaFormat.KEY_MIME)) {
                    mime = videoTrackFormat.getString(MediaFormat.KEY_MIME);
                }
                int fps = 0;
                if (videoTrackFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    fps = DownSamplingManager.readFrameRate(videoTrackFormat, MediaFormat.KEY_FRAME_RATE);
                }
                long bitRate = 0;
                long durationSeconds = durationMS / 1000;
                if (durationSeconds > 0) {
                    long fileSize = MediaUtils.getFileSize(2, filePath);
                    bitRate = fileSize * 8 / durationSeconds;
                }
            }
        }

        // An audio-only or video-only file still counts as probed.
        if (audioTrackFormat == null && videoTrackFormat == null) {
            return null;
        }
        FontUtils mediaProbeOutputInfo = new FontUtils();
        return mediaProbeOutputInfo;
    }

    /**
     * Returns the first track whose MIME contains typeName, such as "audio/" in "audio/mp4a-latm".
     * With no extractor the count is -1 and the loop is skipped, giving null. An
     * IllegalArgumentException on any index stops the scan with null instead of trying later
     * tracks.
     */
    public static MediaFormat findTrackFormat(MediaExtractorWrapper mediaExtractorWrapper, String typeName) {
        int trackCount = (mediaExtractorWrapper.extractor != null)
            ? ((MediaExtractor) mediaExtractorWrapper.extractor).getTrackCount() : -1;
        for (int index = 0; index < trackCount; index++) {
            MediaFormat format = null;
            try {
                format = (mediaExtractorWrapper.extractor != null) ? ((MediaExtractor) mediaExtractorWrapper.extractor)
                    .getTrackFormat(index) : null;
            } catch (IllegalArgumentException e) {
                sa_2.d("mediaExtractor getTrackFormat " + index + "Illegal !");
                format = null;
                return format;
            }
            if (format != null && format.getString(MediaFormat.KEY_MIME).contains(typeName)) {
                return format;
            }
        }
        return null;
    }

}
