/*
 * Asks the platform's codec list whether any H.264 or HEVC encoder accepts a given frame width.
 */
package codec;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * What the device's video encoders can do.
 */
public final class CodecSupport {
    private CodecSupport() {
    }

    /**
     * Whether an H.264 or HEVC encoder of the device takes frames size pixels wide.
     */
    public static boolean supportsResolution(int size, Context context) {
        // REGULAR_CODECS lists the codecs meant for normal playback and recording; the list is
        // built again on every call.
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                // MIME types are compared ignoring case; every other type is skipped.
                if (!"video/avc".equalsIgnoreCase(type) && !"video/hevc".equalsIgnoreCase(type)) {
                    continue;
                }
                MediaCodecInfo.VideoCapabilities video = info.getCapabilitiesForType(type).getVideoCapabilities();
                // Only the width is tested, so a size in range can still be refused for its height
                // or alignment. Example: 1920 gives true as soon as one encoder's width range
                // holds 1920.
                if (video != null && video.getSupportedWidths().contains(size)) {
                    return true;
                }
            }
        }
        return false;
    }
}
