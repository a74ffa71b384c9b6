/*
 * Wraps an AnalyzeListener and forwards progress, success and error calls whenever a listener is
 * present. Errors with three specific codes are also reported with the time elapsed since
 * startTime, the asset's path and its r0 field. The listener is told before the report is sent,
 * and any other error code is only forwarded.
 */
package app.ralvarix;

import analytics.Analytics;
import app.filter.AnalyzeListener;
import com.huawei.hms.videoeditor.sdk.asset.d_2;

public final class ErrorCodeCallback implements AnalyzeListener {
    public final d_2 asset;

    public final AnalyzeListener listener;

    public final long startTime;

    @Override
    public final void onError(int errorCode, String errorMessage) {
        AnalyzeListener callback;
        callback = listener;
        if (callback != null) callback.onError(errorCode, errorMessage);
        // Each listed code maps to its own two-character tag. With startTime 1000 and the error at
        // 1450, the reported duration is 450 milliseconds.
        long currentTime = System.currentTimeMillis();
        // only these error codes are reported
        if (errorCode == 20101) {
            Analytics.reportDuration(
                    (currentTime - startTime),
                    asset.path,
                    asset.r0,
                    "01");
        } else if (errorCode == 20112) {
            Analytics.reportDuration(
                    (currentTime - startTime),
                    asset.path,
                    asset.r0,
                    "12");
        } else if (errorCode == 20105) {
            Analytics.reportDuration(
                    (currentTime - startTime),
                    asset.path,
                    asset.r0,
                    "05");
        }
    }

    public ErrorCodeCallback(d_2 asset, AnalyzeListener listener, long startTime) {
        this.asset = asset;
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public final void onProgress(int progress) {
        AnalyzeListener callback;
        callback = listener;
        if (callback != null) callback.onProgress(progress);
    }

    @Override
    public final void onSuccess() {
        AnalyzeListener callback;
        callback = listener;
        if (callback != null) callback.onSuccess();
    }
}
