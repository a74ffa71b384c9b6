package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import java.io.IOException;

import app.grs.GrsUrlProvider;

import app.util6.LogUtils;
import render2.EncoderConfigurer;
import render2.PrefsProvider;

/**
 * The SDK's settings and report helpers.
 */
public final class Analytics implements app.material.MaterialCallback<Object> {
    /**
     * The string stored under key in the preferences file prefsName, or defaultValue.
     */
    public static String getString(String prefsName, String key, String defaultValue) {
        SharedPreferences prefs = PrefsProvider.getPrefs(prefsName);
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    /**
     * The address of the editor kit's service, as GRS gives it.
     */
    public static String getServerUrl(Context context) {
        return GrsUrlProvider.getBusinessUrl(context);
    }

    /**
     * Makes the video encoder for format (its type, size and frame rate set): the first encoder of
     * the device for the type, with its bitrate, colour standard and HDR profile set for colorMode
     * (1 is HDR), configured and started with its input surface. Null when the device has none.
     */
    public static EncoderConfigurer createVideoEncoder(MediaFormat format, int colorMode) {
        String mimeType = format.getString(MediaFormat.KEY_MIME);
        MediaCodecInfo codecInfo = null;
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    codecInfo = info;
                    break;
                }
            }
            if (codecInfo != null) {
                break;
            }
        }
        if (codecInfo == null) {
            LogUtils.logError("no encoder for " + mimeType);
            return null;
        }
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
        EncoderConfigurer configurer = new EncoderConfigurer();
        try {
            configurer.encoder = MediaCodec.createByCodecName(codecInfo.getName());
        } catch (IOException | IllegalArgumentException e) {
            LogUtils.logError("create encoder failed: " + e.getMessage());
            return null;
        }
        EncoderConfigurer.setBitrate(format, capabilities, mimeType);
        EncoderConfigurer.setColorStandard(format, colorMode);
        configurer.applyHdrProfile(format, capabilities, colorMode);
        configurer.encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        configurer.inputSurface = configurer.encoder.createInputSurface();
        configurer.encoder.start();
        return configurer;
    }

    /**
     * Reports a failed call of the AI feature eventId, its result code and how long it took.
     */
    public static void reportDuration(long duration, String path, String eventId, String resultCode) {
        analytics2.AiModelDownloadEvent.report(false, eventId, 0, resultCode, 1, duration);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * The User-Agent the SDK's requests carry: the app's package and the system's.
     */
    public static String getUserAgent(Context context) {
        return context.getPackageName() + " (Android " + android.os.Build.VERSION.RELEASE + "; "
                + android.os.Build.MODEL + ")";
    }

    @Override
    public void onError(com.huawei.hms.videoeditor.ai.http.exception.MaterialsException materialsException) {
        logging.Logger2.warn("material use report failed: " + materialsException.getMaterialErrorCode());
    }

    @Override
    public void onFinish(Object result) {
        logging.Logger2.debug("material use reported");
    }
}
