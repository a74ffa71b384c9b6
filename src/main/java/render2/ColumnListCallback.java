/*
 * Handles the result of a column list request. A null response is reported as error 14. Otherwise
 * the data is stored in SessionStore and, if the request queue is still reachable, passed to the
 * materials callback. Empty results and errors trigger resends with eventType 1003, each limited
 * by its own counter, and every send stamps the current time in prefs under cacheKey. That stamp
 * decides whether a later result is stale; a stale result is delivered and a refresh is sent, with
 * finishedFlags routing the refreshed result to onDataLoaded.
 */
package render2;

import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import analytics2.ErrorEvent;
import analytics2.ModelLoadEvent;
import app.request.column.ColumnListRequest;
import app.request.column.ColumnListResponse;
import app.request.column.RequestQueue;
import materials.MaterialsCallback;
import materials.TopColumns;
import net.rallalin.BaseEvent;
import net.rallalin.BaseResponse;
import net.rallalin.EventListener;
import app.util6.LogUtils;
import app.util6.PrefsStore;

public final class ColumnListCallback implements EventListener {
    /**
     * Index 0 counts error resends; index 1 counts resends after an empty result.
     */
    public final int[] retryCounts = {0, 0};
    /**
     * Set after a stale result was delivered and a refresh sent, so the next fresh result goes to
     * onDataLoaded instead of onFinish.
     */
    public final boolean[] finishedFlags = {false};
    public final PrefsStore prefs;
    public final MaterialsCallback<TopColumns> callback;
    public final long startTime;
    /**
     * Held weakly; when it is null or cleared, data is still stored in the session, but nothing
     * reaches the callback and no resend is made.
     */
    public WeakReference<RequestQueue> queue;
    public String cacheKey;

    @Override
    public void onSuccess(BaseEvent baseEvent, BaseResponse baseResponse) {
        ColumnListRequest columnListRequest = (ColumnListRequest)baseEvent;
        ColumnListResponse columnListResponse = (ColumnListResponse)baseResponse;

        if (columnListResponse == null) {
            LogUtils.logInfo("response is null");
            // Each requested column id is reported as a failed load with code 14.
            callback.onError(new MaterialsException("father column result is null", 14));
            ErrorEvent.reportError(String.valueOf(14));

            if (columnListRequest.columnIds != null) {
                for (final String columnId : columnListRequest.columnIds) {
                    ModelLoadEvent.report(startTime, 14, columnId, false);
                }
            }
        }
        else {
            // Stored before the queue check, so the session sees the data even when no callback
            // runs.
            SessionStore.Holder.value.columnList = columnListResponse.data;
            if (columnListRequest.columnIds != null) {
                for (final String columnId : columnListRequest.columnIds) {
                    ModelLoadEvent.report(this.startTime, 0, columnId, true);
                }
            }
            if (this.queue != null) {
                RequestQueue requestQueue = queue.get();
                if (requestQueue != null) {
                    // A null data list becomes an empty copy, so topColumns is never built from
                    // null.
                    final ArrayList list = columnListResponse.data == null ? new ArrayList<>() : new ArrayList<>(columnListResponse.data);
                    final TopColumns topColumns = new TopColumns(list);
                    boolean isEmpty = list.isEmpty();
                    final PrefsStore prefs = this.prefs;
                    if (isEmpty) {
                        LogUtils.logError("onComplete topColumn is empty");
                        final int[] retryCounts = this.retryCounts;
                        // At most two resends for empty results: counts 0 and 1 resend, and at 2
                        // the empty topColumns falls through to onFinish.
                        if (retryCounts[1]++ < 2) {
                            columnListRequest.eventType = 1003;
                            cacheKey = com.google.gson.internal.b_2.t(columnListRequest.toString());
                            requestQueue.send(columnListRequest);
                            prefs.putLong(cacheKey, System.currentTimeMillis());
                            return;
                        }
                    }
                    else {
                        // cached result older than ten minutes: deliver it and request a refresh
                        if (System.currentTimeMillis() - prefs.getLong(cacheKey) > 600000) {
                            // A stamp written 660000 ms ago exceeds 600000, so this result goes to
                            // onFinish and a refresh goes out; at 300000 ms the flag check below
                            // decides instead.
                            this.callback.onFinish(topColumns);
                            columnListRequest.eventType = 1003;
                            cacheKey = com.google.gson.internal.b_2.t(columnListRequest.toString());
                            requestQueue.send(columnListRequest);
                            this.finishedFlags[0] = true;
                            prefs.putLong(cacheKey, System.currentTimeMillis());
                            return;
                        }
                        // The first fresh result after a refresh goes to onDataLoaded and clears
                        // the flag; later fresh results go to onFinish.
                        if (this.finishedFlags[0]) {
                            this.callback.onDataLoaded(topColumns);
                            this.finishedFlags[0] = false;
                            return;
                        }
                    }
                    this.callback.onFinish(topColumns);
                }
            }
        }
    }

    @Override
    public void onError(BaseEvent baseEvent, long errorCode, String message) {
        ColumnListRequest columnListRequest = (ColumnListRequest)baseEvent;
        LogUtils.logInfo("column lists return error: " + errorCode);
        // Acts as a single check, because the counter is read and then incremented and the body
        // always returns. Values 0 and 1 resend, and from 2 on the error is passed on, so the
        // third error in a row reaches the callback.
        for (int i = this.retryCounts[0]++; i < 2; i++) {
            columnListRequest.eventType = 1003;
            this.cacheKey = com.google.gson.internal.b_2.t(columnListRequest.toString());
            if (this.queue != null) {
                RequestQueue requestQueue = queue.get();
                if (requestQueue != null) {
                    requestQueue.send(columnListRequest);
                    this.prefs.putLong(cacheKey, System.currentTimeMillis());
                    LogUtils.logWarning("queryColumnListEvent value is : " + columnListRequest);
                }
            }
            return;
        }
        // Reaching here means both resends are used up. The callback gets code 2, while the error
        // report and the per-column reports carry the original errorCode.
        final MaterialsException materialsException = new MaterialsException(message, 2);
        this.callback.onError(materialsException);
        ErrorEvent.reportError(String.valueOf(errorCode));
        if (columnListRequest != null && columnListRequest.columnIds != null) {
            for (final String columnId : columnListRequest.columnIds) {
                ModelLoadEvent.report(this.startTime, errorCode, columnId, false);
            }
        }
    }

    public ColumnListCallback(final PrefsStore prefs, final MaterialsCallback<TopColumns> callback, final ColumnListRequest columnListRequest) {
        this.prefs = prefs;
        this.callback = callback;
        this.startTime = System.currentTimeMillis();
        // The first key comes from the request as built; later sends recompute it after eventType
        // is set.
        this.cacheKey = com.google.gson.internal.b_2.t(columnListRequest.toString());
    }
}
