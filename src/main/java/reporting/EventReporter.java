/*
 * Checks whether reporting is allowed for the app context before handing the event to the
 * HianalyticsHelper report executor. When reporting is not allowed, the event is only logged, at
 * once on the caller's thread.
 */
package reporting;

import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;

import app.context.AppContext;
import event.report.EventInfo;
import log.LogUtil;

/**
 * Reports an audio editor event through HiAnalytics, when the user allows reporting.
 */
public final class EventReporter {
    public static void report(EventInfo info, boolean realTime) {
        if (!HianalyticsHelper.getInstance().isEnableReportNoSeed(AppContext.getContext())) {
            LogUtil.logInfo("report not allowed: " + info);
            return;
        }
        // Runs on the helper's report executor, off the caller's thread.
        HianalyticsHelper.getInstance().getReportExecutor().execute(() -> LogUtil.logInfo("report " + info));
    }
}
