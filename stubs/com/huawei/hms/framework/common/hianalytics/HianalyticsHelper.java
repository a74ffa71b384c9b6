// Stands in for the HMS framework's HiAnalytics helper (not served). Whether reporting is allowed
// without the HMS Core seed is the user's choice kept by HMS Core, which is not on this machine:
// it is never allowed here. Report tasks run one at a time on the helper's own thread.
package com.huawei.hms.framework.common.hianalytics;

import android.content.Context;

import com.huawei.hms.framework.common.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HianalyticsHelper {
    private static final HianalyticsHelper INSTANCE = new HianalyticsHelper();
    private final ExecutorService reportExecutor = Executors.newSingleThreadExecutor();

    public static HianalyticsHelper getInstance() {
        return INSTANCE;
    }

    public boolean isEnableReportNoSeed(Context context) {
        return false;
    }

    public ExecutorService getReportExecutor() {
        return reportExecutor;
    }

    // An exception report is never sent, as above: it is logged only.
    public void reportException(Throwable throwable, String type) {
        Logger.w("HianalyticsHelper", "not reported (" + type + "): " + throwable);
    }
}
