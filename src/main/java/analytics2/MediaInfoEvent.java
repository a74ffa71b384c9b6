/*
 * Defines analytics event 10003 for media info. It has a static pendingPaths map and a
 * clearIfImage helper that removes a path from that map when FileCheck.f returns true for it.
 * getCustomParams takes only contentId from the instance; every other key carries a fixed null or
 * zero. clone delegates to the superclass.
 */
package analytics2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import analytics.BaseEventData;
import app.util6.LogUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Event 10003 MediaInfoEvent
 *
 */
public final class MediaInfoEvent extends BaseEventData {
    /**
     * pendingPaths
     */
    public static final HashMap pendingPaths = new HashMap<>();

    /**
     * RAW REPORT DATA
     */
    public String contentId;

    public MediaInfoEvent() {
        contentId = "local";
    }

    /**
     * Clear Image from Pending List
     */
    public static void clearIfImage(String path) {
        // Removal needs a non-empty path and FileCheck.f returning true; any other case only logs
        // and leaves the map as it is.
        if (!TextUtils.isEmpty(path) && androidx.core.graphics.FileCheck.f(path)) {
            LogUtils.logError("it is image");
            pendingPaths.remove(path);
        } else {
            LogUtils.logInfo("input path is null");
        }
    }

    @Override
    public final String getEventId() {
        return "10003";
    }

    @Override
    @NonNull
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public final String getServiceName() {
        return "video-editor-sdk:1.9.0.300";
    }

    @Override
    public final LinkedHashMap<String, String> getCustomParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("contentId", contentId);
        // Every value except contentId is a constant, so reported maps differ between instances
        // only in contentId.
        params.put("videoFormat", null);
        params.put("audioFormat", null);
        params.put("channelCount", String.valueOf(0));
        params.put("size", String.valueOf(0L));
        params.put("resolution", null);
        params.put("result", String.valueOf(0));
        params.put("resultCode", null);
        params.put("duration", String.valueOf(0L));
        params.put("frameRate", String.valueOf(0));
        params.put("bitRate", String.valueOf(0));
        params.put("sampleRate", String.valueOf(0));
        params.put("bitDepth", String.valueOf(0));
        params.put("timeConsumed", String.valueOf(0L));
        return params;
    }

    @Override
    public int getType() {
        return 1;
    }
}
