/*
 * Fills in a MediaFormat and sends runtime parameters to a MediaCodec video encoder. setBitrate
 * and setColorStandard are static and only edit the format. applyHdrProfile and both metadata
 * setters work through the encoder field and do no more than log while it is null, so it must be
 * assigned first. An isHdr of 1 selects the HDR path; any other value is handled as SDR.
 */
package render2;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Range;
import android.view.Surface;

import app.util6.LogUtils;
import app.util6.ModelVersions;

import java.nio.ByteBuffer;

public final class EncoderConfigurer {
    public Surface inputSurface;
    public MediaCodec encoder;

    /**
     * Starts from width * height * fps * 0.2, formed in int before the scale, and reads all three
     * keys from the format, so they must already be set. For example, 1920 x 1080 at 30 fps gives
     * 12,441,600; an upper bound of 10,000,000 would cut it to 7,500,000. The lower bound check
     * runs last, so it wins when three quarters of the upper bound is still too low. HEVC then
     * keeps 3/5 of the result, so 12,441,600 becomes 7,464,960.
     */
    public static void setBitrate(MediaFormat format, MediaCodecInfo.CodecCapabilities codeCapabilities, String mimeType) {
        int width = format.getInteger(MediaFormat.KEY_WIDTH);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        int fps = format.getInteger(MediaFormat.KEY_FRAME_RATE);

        final MediaCodecInfo.VideoCapabilities videoCapabilities = codeCapabilities.getVideoCapabilities();
        final Range<Integer> BIT_RATE_RANGE = videoCapabilities.getBitrateRange();
        int max = (int) (width * height * fps * 0.2);
        if (BIT_RATE_RANGE != null) {
            if (max > BIT_RATE_RANGE.getUpper()) {
                max = BIT_RATE_RANGE.getUpper() * 3 / 4;
            }

            if (max < BIT_RATE_RANGE.getLower()) {
                max = BIT_RATE_RANGE.getLower();
            }
        }

        int bitrate = max;
        if (TextUtils.equals(mimeType, "video/hevc")) {
            bitrate = max * 3 / 5;
        }

        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
    }

    public final void applyHdrProfile(MediaFormat format, MediaCodecInfo.CodecCapabilities codeCapabilities, int isHdr) {
        if ((encoder == null)) {
            return;
        }
        if (isHdr == 1) {
            // fixed static HDR metadata for the encoder output
            final ByteBuffer staticInfo;
            // The static HDR info is a fixed byte table wrapped again on each call; rewind leaves
            // its position at 0 so that the whole buffer is read.
            synchronized (ModelVersions.class) {
                staticInfo = ByteBuffer.wrap(
                        new byte[]{
                                0, -48, -124, -128, 62, -62, 51, -60, -122, 76, 29, -72,
                                11, 19, 61, 66, 64, -24, 3, 50, 0, 0, 0, 0, 0
                        }
                );
                staticInfo.rewind();
            }

            format.setByteBuffer(MediaFormat.KEY_HDR_STATIC_INFO, staticInfo);

            // Takes the first HEVC Main10 entry in the codec's profile list and copies its profile
            // and level; if none is listed, neither key is set.
            for (int i = 0; i < codeCapabilities.profileLevels.length; i++) {
                if (codeCapabilities.profileLevels[i].profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10) {
                    int profile = codeCapabilities.profileLevels[i].profile ;
                    format.setInteger(MediaFormat.KEY_PROFILE, profile);
                    format.setInteger(MediaFormat.KEY_LEVEL, codeCapabilities.profileLevels[i].level);
                    LogUtils.logWarning("cuva hdr set profileMain10, level:" + codeCapabilities.profileLevels[i]);
                    break;
                }
            }
        } else {
            String codecName = encoder.getName();
            // On the SDR path, only encoders whose name starts with this prefix and whose format
            // is AVC get a profile. They get High with AVCLevel1, and only when a High entry at or
            // above AVCLevel1 is advertised.
            if (codecName != null && codecName.startsWith("OMX.hisi")) {
                if (MediaFormat.MIMETYPE_VIDEO_AVC.equals(format.getString(MediaFormat.KEY_MIME))) {
                    boolean isSDHDR_V2ProfileLevelSupported = false;
                    //优先使用high profile
                    for (int i = 0; i < codeCapabilities.profileLevels.length; i++) {
                        MediaCodecInfo.CodecProfileLevel profileLevel = codeCapabilities.profileLevels[i];
                        if (profileLevel.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh && profileLevel.level >= MediaCodecInfo.CodecProfileLevel.AVCLevel1) {
                            isSDHDR_V2ProfileLevelSupported = true;
                            break;
                        }
                    }
                    if (isSDHDR_V2ProfileLevelSupported) {
                        format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
                        format.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel1);
                    }
                }
            }
        }
    }

    /**
     * Writes BT.2020 primaries with the ST 2084 (PQ) transfer for isHdr 1, and BT.709 with the SDR
     * video transfer otherwise, logging the choice either way.
     */
    public static void setColorStandard(MediaFormat format, int isHdr) {
        if (isHdr == 1) {
            format.setInteger(MediaFormat.KEY_COLOR_STANDARD, MediaFormat.COLOR_STANDARD_BT2020);
            format.setInteger(MediaFormat.KEY_COLOR_TRANSFER, MediaFormat.COLOR_TRANSFER_ST2084);
            LogUtils.logWarning("set KEY_COLOR_STANDARD:COLOR_STANDARD_BT2020, KEY_COLOR_TRANSFER:COLOR_TRANSFER_ST2084");
        } else {
            format.setInteger(MediaFormat.KEY_COLOR_STANDARD, MediaFormat.COLOR_STANDARD_BT709);
            format.setInteger(MediaFormat.KEY_COLOR_TRANSFER, MediaFormat.COLOR_TRANSFER_SDR_VIDEO);
            LogUtils.logWarning("set KEY_COLOR_STANDARD:COLOR_STANDARD_BT709, KEY_COLOR_TRANSFER:COLOR_TRANSFER_SDR_VIDEO");
        }
    }

    public final void setHdr10PlusMetadata(byte[] metadata) {
        // A missing encoder or an empty array is logged and dropped; otherwise the bytes reach the
        // running encoder as HDR10+ info through setParameters.
        if (encoder == null || metadata.length == 0) {
            LogUtils.logError("setMetadata failed, encoder:" + encoder + ", metadata:" + ByteBuffer.wrap(metadata).toString());
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putByteArray(MediaFormat.KEY_HDR10_PLUS_INFO, metadata);
        encoder.setParameters(parameters);
    }

    /** Hands the frame's HDR10+ metadata to the encoder with the next frame. */
    public final void setDynamicMetadata(byte[] metadata) {
        // Unlike setHdr10PlusMetadata, this forwards an empty array and never logs; below API 29,
        // where KEY_HDR10_PLUS_INFO does not exist, it does nothing.
        if (encoder != null && android.os.Build.VERSION.SDK_INT >= 29) {
            android.os.Bundle params = new android.os.Bundle();
            params.putByteArray(MediaFormat.KEY_HDR10_PLUS_INFO, metadata);
            encoder.setParameters(params);
        }
    }
}
