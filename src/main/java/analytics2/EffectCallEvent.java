/*
 * Records whether one effect call succeeded. report builds the event, maps the success flag to 1
 * or 0 and hands it to AnalyticsReporter.instance, and getCustomParams gives name, result and
 * callTime as strings in that order.
 */
package analytics2;

import analytics.AnalyticsReporter;
import analytics.BaseEventData;

import java.util.LinkedHashMap;

/**
 * 特效API调用事件：特效名字、调用时间、调用结果(0:失败,1:成功)
 *
 */
public final class EffectCallEvent extends BaseEventData {
    public String name;
    public int result;
    public long callTime;

    public static void report(String name, long callTime, boolean isSuccess) {
        EffectCallEvent event = new EffectCallEvent();
        event.callTime = callTime;
        event.name = name;
        // true becomes 1 and false becomes 0, the encoding the result param carries.
        int result = (isSuccess) ? 1 : 0;
        event.result = result;
        AnalyticsReporter.instance.report(event);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public final String getEventId() {
        return "12001";
    }

    @Override
    public final String getServiceName() {
        return "video-editor-sdk:1.9.0.300";
    }

    @Override
    public final LinkedHashMap<String, String> getCustomParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("name", name);
        params.put("result", String.valueOf(result));
        params.put("callTime", String.valueOf(callTime));
        return params;
    }
}
