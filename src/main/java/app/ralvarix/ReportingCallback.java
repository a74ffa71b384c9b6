/*
 * Wraps an AnalyzeCallback and forwards progress, success and error calls whenever a listener is
 * present. Every error, whatever its code, is also reported with the milliseconds since startTime,
 * the asset's path and its r0 field, under the tag "20", after the listener is told.
 */
package app.ralvarix;

import analytics.Analytics;
import app.filter.AnalyzeCallback;
import com.huawei.hms.videoeditor.sdk.asset.d_2;

public final class ReportingCallback implements AnalyzeCallback {
    public final d_2 asset;

    public final AnalyzeCallback listener;

    public final long startTime;

    @Override
    public final void onError(int errorCode, String errorMessage) {
        AnalyzeCallback callback;
        callback = listener;
        if (callback != null) callback.onError(errorCode, errorMessage);
        // The report is sent even when listener is null.
        Analytics.reportDuration(
                (System.currentTimeMillis() - startTime),
                asset.path,
                asset.r0,
                "20");
    }

    public ReportingCallback(d_2 asset, AnalyzeCallback listener, long startTime) {
        this.asset = asset;
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public final void onProgress(int progress) {
        AnalyzeCallback callback;
        callback = listener;
        if (callback != null) callback.onProgress(progress);
    }

    @Override
    public final void onSuccess() {
        AnalyzeCallback callback;
        callback = listener;
        if (callback != null) callback.onSuccess();
    }
}
