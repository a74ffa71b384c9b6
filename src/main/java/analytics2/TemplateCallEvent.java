/*
 * Reports the outcome of one template call: report fills a new event with the template id, call
 * time and success flag and passes it to AnalyticsReporter.instance, and getCustomParams renders
 * those three fields as ordered strings under a fixed event id.
 */
package analytics2;

import analytics.AnalyticsReporter;
import analytics.BaseEventData;

import java.util.LinkedHashMap;

/**
 * 定义模板API调用事件：模板id、调用结果(0:失败,1:成功)、调用时间
 *
 */
public final class TemplateCallEvent extends BaseEventData {
    public String templateId;
    public int result;
    public long callTime;

    public static void report(String templateId, long callTime, boolean isSuccess) {
        TemplateCallEvent event = new TemplateCallEvent();
        event.callTime = callTime;
        event.templateId = templateId;
        // A success maps to 1 and a failure to 0, the values the result param carries.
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
        return "12002";
    }

    @Override
    public final String getServiceName() {
        return "video-editor-sdk:1.9.0.300";
    }

    @Override
    public final LinkedHashMap<String, String> getCustomParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("templateId", templateId);
        params.put("result", String.valueOf(result));
        params.put("callTime", String.valueOf(callTime));
        return params;
    }
}
