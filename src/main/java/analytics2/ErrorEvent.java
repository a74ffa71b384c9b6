/*
 * Carries a single error code as analytics event 10000. reportError wraps the code in a new event
 * and passes it straight to AnalyticsReporter.instance. The ext string comes from
 * EventExtUtils.getExt called with null.
 */
package analytics2;

import java.util.LinkedHashMap;

import analytics.AnalyticsReporter;
import analytics.BaseEventData;

/**
 * Event 10000
 *
 */
public final class ErrorEvent extends BaseEventData {
    public final String errorCode;

    public ErrorEvent(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * errorCode is not checked, so a null code is reported as a null map value.
     */
    public static void reportError(String errorCode) {
        ErrorEvent bean = new ErrorEvent(errorCode);
        AnalyticsReporter.instance.report(bean);
    }

    @Override
    public final String getEventId() {
        return "10000";
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public final String getServiceName() {
        return "video-editor-sdk:1.9.0.300";
    }

    @Override
    public final LinkedHashMap<String, String> getCustomParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("errorCode", errorCode);
        return params;
    }

    @Override
    public final String getExt() {
        return app.util6.EventExtUtils.getExt(null);
    }
}
