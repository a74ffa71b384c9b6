/*
 * Carries a single timestamp as analytics event 11000. Unlike the 100xx events, its getType
 * returns 0, and timeStamp is its only map entry, 0 unless assigned.
 */
package analytics2;

import java.util.LinkedHashMap;

import analytics.BaseEventData;

/**
 * Event 11000
 *
 */
public final class SessionStartEvent extends BaseEventData {
    /**
     * RAW REPORT DATA
     */
    public long timeStamp;

    @Override
    public final String getEventId() {
        return "11000";
    }

    @Override
    public final String getServiceName() {
        return "video-editor-sdk:1.9.0.300";
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public final LinkedHashMap<String, String> getCustomParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("timeStamp", String.valueOf(timeStamp));
        return params;
    }
}
