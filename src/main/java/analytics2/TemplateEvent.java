/*
 * Reports the outcome of a template operation as analytics event 10009. report builds a fresh
 * event from the template id, the start and end times and the outcome. It drops the event when the
 * timing is invalid and sends it only when b_2.a() returns true. getExt returns null, and
 * assetNums is always 0.
 */
package analytics2;

import java.util.LinkedHashMap;

import analytics.AnalyticsReporter;
import analytics.BaseEventData;

/**
 * Event 10009 TemplateEvent
 *
 */
public final class TemplateEvent extends BaseEventData {
    /**
     * RAW REPORT DATA
     */
    public int result;
    public String resultCode;
    public String templateId;
    public long startTime;
    public long endTime;
    public int assetNums;

    public static void report(String templateId, long startTime, long endTime, boolean isSuccess, long resultCodeInt) {
        TemplateEvent bean = new TemplateEvent();
        bean.result = isSuccess ? 1 : 0;
        // resultCode is filled only on failure, so a success reports a null resultCode.
        if (!isSuccess) {
            bean.resultCode = "" + resultCodeInt;
        }
        bean.templateId = templateId;
        bean.startTime = startTime;
        bean.endTime = endTime;
        bean.assetNums = 0;
        // Both times come from the caller: startTime 1000 with endTime 0 drops the event, as does
        // any endTime earlier than startTime.
        if ((isSuccess && startTime == 0) || (endTime == 0 || endTime - startTime < 0)) {
            return;
        }
        if (com.huawei.hms.videoeditor.sdk.p.b_2.a()) {
            AnalyticsReporter.instance.report(bean);
        }
    }

    @Override
    public final String getEventId() {
        return "10009";
    }

    @Override
    public final String getServiceName() {
        return "video-editor-sdk:1.9.0.300";
    }

    @Override
    public final LinkedHashMap<String, String> getCustomParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("templateId", templateId);
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        params.put("assetNums", String.valueOf(assetNums));
        params.put("result", String.valueOf(result));
        params.put("resultCode", resultCode);
        return params;
    }

    @Override
    public final String getExt() {
        return null;
    }

    @Override
    public int getType() {
        return 1;
    }
}
