/*
 * Holds analytics event 10005 for one image: content id, format, size and result, turned into a
 * string map by getCustomParams. reportError sends a failure event that carries only a numeric
 * result code.
 */
package analytics2;

import java.util.LinkedHashMap;

import analytics.AnalyticsReporter;
import analytics.BaseEventData;

/**
 * Event 10005
 *
 */
public final class ImageEvent extends BaseEventData {
    /**
     * RAW REPORT DATA
     */
    public String contentId;
    public String imageFormat;
    public String resultCode;
    public int result;
    public long size;

    public ImageEvent() {
        this.contentId = "local";
    }

    /**
     * The code becomes text, so 7 is sent as "7"; imageFormat stays null, size 0 and contentId
     * "local".
     */
    public static void reportError(int code) {
        ImageEvent bean = new ImageEvent();
        bean.result = 0;
        bean.resultCode = "" + code;
        AnalyticsReporter.instance.report(bean);
    }

    @Override
    public final String getEventId() {
        return "10005";
    }

    @Override
    public final String getServiceName() {
        return "video-editor-sdk:1.9.0.300";
    }

    @Override
    public final LinkedHashMap<String, String> getCustomParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("contentId", contentId);
        params.put("imageFormat", imageFormat);
        params.put("size", String.valueOf(size));
        params.put("result", String.valueOf(result));
        params.put("resultCode", resultCode);
        return params;
    }

    @Override
    public int getType() {
        return 1;
    }
}
