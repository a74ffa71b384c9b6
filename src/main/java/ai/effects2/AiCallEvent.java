/*
 * Builds one analytics event for a single AI feature call and hands it to the shared
 * AnalyticsReporter. send fills the fields, and the reporter reads them back through the
 * overridden getters for parameters, type, event id and service name.
 */
package ai.effects2;

import analytics.AnalyticsReporter;
import analytics.BaseEventData;

import java.util.LinkedHashMap;

/**
 * 用于上报AI 功能调用情况
 */
public final class AiCallEvent extends BaseEventData {
    public String eventName;

    public long callTime;

    public int result;

    public static void send(String eventName, long callTime, boolean success) {
        AiCallEvent callEvent = new AiCallEvent();
        callEvent.callTime = callTime;
        callEvent.eventName = eventName;
        // The boolean outcome is stored as 1 for success and 0 for failure, so getCustomParams
        // sends "1" or "0".
        callEvent.result = success ? 1 : 0;
        AnalyticsReporter reporter = AnalyticsReporter.instance;
        reporter.report(callEvent);
    }

    @Override
    public LinkedHashMap<String, String> getCustomParams() {
        // LinkedHashMap keeps insertion order, so the parameters always come out as name, result,
        // callTime.
        LinkedHashMap<String, String> customParams = new LinkedHashMap<>();
        customParams.put("name", this.eventName);
        customParams.put("result", String.valueOf(this.result));
        customParams.put("callTime", String.valueOf(this.callTime));
        return customParams;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getEventId() {
        return "12001";
    }

    @Override
    public String getServiceName() {
        return "video-editor-ai:" + "1.9.0.300";
    }
}
