/*
 * Wraps a task so that any Throwable it throws is logged and reported to analytics as a crash
 * instead of leaving run.
 */
package app.connect;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;

public final class CrashReportingRunnable implements Runnable {
    public final Runnable task;

    @Override // java.lang.Runnable
    public final void run() {
        try {
            task.run();
        } catch (Throwable th) {
            Logger.e("ai", "train task exception!", th);
            HianalyticsHelper instance = HianalyticsHelper.getInstance();
            instance.reportException(th, "crash");
        }
    }

    public CrashReportingRunnable(Runnable runnable) {
        this.task = runnable;
    }
}
