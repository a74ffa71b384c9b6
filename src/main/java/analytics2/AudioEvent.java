/*
 * Holds analytics event 10004, which carries the properties of one audio file, plus a static table
 * of events still being filled, keyed by file path. getOrCreate hands out one bean per path under
 * the class lock. Repeated calls for the same path return the same object until that entry is
 * removed. getCustomParams turns the fields into the string map that is reported.
 */
package analytics2;

import android.text.TextUtils;

import analytics.BaseEventData;
import app.util6.LogUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Event 10004 AudioEvent
 *
 */
public final class AudioEvent extends BaseEventData {

    /**
     * pendingAudio
     */
    public static final HashMap<String, AudioEvent> pendingAudio = new HashMap<>();
    /**
     * RAW REPORT DATA
     */
    public String audioFormat;
    public String contentId;
    public String resultCode;
    public int channelCount;
    public int result;
    public int bitDepth;
    public int sampleRate;
    public long size;
    public long duration;

    /**
     * contentId starts as "local" and keeps that value unless a caller replaces it.
     */
    public AudioEvent() {
        contentId = "local";
    }

    /**
     * Returns null for a null or empty path without touching the table; otherwise returns the
     * pending bean for that path, or creates, stores and returns a new one.
     */
    public static AudioEvent getOrCreate(String path) {
        // Lookup and insertion happen together under the class lock, so two threads asking for the
        // same new path cannot each create a separate bean.
        synchronized (AudioEvent.class) {
            if (TextUtils.isEmpty(path)) {
                LogUtils.logInfo("create WelmerioEvent10004 failed");
                return null;
            }

            AudioEvent bean = pendingAudio.get(path);
            if (bean != null) {
                LogUtils.logInfo("WelmerioEvent10004 exit : " + path);
                return bean;
            }

            bean = new AudioEvent();
            pendingAudio.put(path, bean);
            return bean;
        }
    }

    @Override
    public final String getEventId() {
        return "10004";
    }

    @Override
    public final String getServiceName() {
        return "video-editor-sdk:1.9.0.300";
    }

    @Override
    public final LinkedHashMap<String, String> getCustomParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("contentId", contentId);
        params.put("audioFormat", audioFormat);
        params.put("channelCount", String.valueOf(channelCount));
        params.put("size", String.valueOf(size));
        params.put("result", String.valueOf(result));
        params.put("resultCode", resultCode);
        params.put("sampleRate", String.valueOf(sampleRate));
        params.put("bitDepth", String.valueOf(bitDepth));
        // AudioEventTask stores duration in milliseconds, with 0 for unknown or non-positive
        // values.
        params.put("duration", String.valueOf(duration));
        return params;
    }

    @Override
    public int getType() {
        return 1;
    }
}
