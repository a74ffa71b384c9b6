/*
 * Analytics event that carries only an error code. reportError builds one and hands it to
 * AnalyticsReporter.instance. The reporter then reads the service name, event id 10000, the type,
 * and a map holding the single errorCode entry.
 */
package ai.effects2;

import analytics.AnalyticsReporter;
import analytics.BaseEventData;

import java.util.LinkedHashMap;

public final class VideoEditorErrorEvent extends BaseEventData {

    public final String errorCode;

    public VideoEditorErrorEvent(String errorCode) {
        this.errorCode = errorCode;
    }

    public static void reportError(String errorCode){
        VideoEditorErrorEvent event = new VideoEditorErrorEvent(errorCode);
        AnalyticsReporter.instance.report(event);
    }

    @Override
    public final String getServiceName() {
        return "video-editor-sdk:1.9.0.300";
    }

    @Override
    public final LinkedHashMap<String, String> getCustomParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The code goes into the map as given, so a null code becomes a null value under the
        // errorCode key.
        params.put("errorCode", errorCode);
        return params;
    }

    @Override
    public final String getEventId() {
        return "10000";
    }

    @Override
    public int getType() {
        return 1;
    }
}
