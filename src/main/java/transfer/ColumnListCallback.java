/*
 * Handles the answer to a column-list request: turns each column and its children into a two-level
 * ColumnResult, then decides how to deliver it and whether to resend the request. The int and
 * boolean arrays come from the creator and are mutated here, so counts and flag outlive one call;
 * retryCounts[0] counts errors, retryCounts[1] counts empty answers. A resend sets eventType 1003,
 * submits the same request through TransferManager.ranking and stamps the time in
 * TransferManager.prefs. Delivery uses onNext only while flags[0] is set, clearing it, and
 * onFinish otherwise.
 */
package transfer;

import com.welsalia.common.StringUtils2;

import app.column.CutColumn;
import columnevents.ColumnListResponse;
import columnevents.RequestEvent;
import columnresults.ColumnResult;
import log.LogUtil;
import materials2.MaterialsCutColumn;
import app.util6.PrefsStore;
import request.Request2;
import request.RequestListener;
import request.Response2;

import java.util.ArrayList;
import java.util.List;

public final class ColumnListCallback implements RequestListener {
    public final int[] retryCounts;
    public final TransferCallback callback;
    public final RequestEvent request;
    public final String cacheKey;
    public final boolean[] flags;

    @Override
    public final void onSuccess(Request2 req, Response2 resp) {
        RequestEvent sentRequest = (RequestEvent) req;
        ColumnListResponse response = (ColumnListResponse) resp;
        LogUtil.logWarn("column lists return");
        TransferCallback listener = callback;
        int[] retries = retryCounts;

        if (response == null) {
            LogUtil.logInfo("response is null");
            // A null response is reported with code 14 and nothing is resent.
            StringUtils2.reportError("father column result is null", 14, listener);
        } else {
            ColumnResult columnResult = new ColumnResult();
            ArrayList<MaterialsCutColumn> columnList = new ArrayList<>();
            List<CutColumn> columns = response.columns;
            if (columns != null) {
                for (CutColumn tColum : columns) {
                    MaterialsCutColumn cColumn = new MaterialsCutColumn();
                    cColumn.columnId = tColum.columnId;
                    String columnName = tColum.columnName;
                    cColumn.columnName = columnName;
                    cColumn.type = tColum.contentType;
                    ArrayList<MaterialsCutColumn> childList = new ArrayList<>();
                    List<CutColumn> childAtomics = tColum.children;
                    if (childAtomics != null) {
                        for (CutColumn childAtomic : childAtomics) {
                            MaterialsCutColumn childColumn = new MaterialsCutColumn();
                            childColumn.columnId = childAtomic.columnId;
                            // Child names are left null; only id and type are copied.
                            childColumn.columnName = null;
                            childColumn.type = childAtomic.contentType;
                            childList.add(childColumn);
                        }
                        // A column with no child list keeps whatever children value a new
                        // MaterialsCutColumn starts with.
                        cColumn.children = childList;
                    }
                    columnList.add(cColumn);
                }
            }

            columnResult.columns = columnList;
            RequestEvent event = request;

            // The post-increment means counts 0 and 1 resend, and the third empty answer (count 2)
            // finishes with an empty result.
            if (columnList.size() == 0) {
                int attempt = retries[1]++;
                if (attempt >= 2) {
                    listener.onFinish(columnResult);
                    return;
                }

                event.eventType = 1003;
                // The returned string is the preference key under which the resend time is stored.
                String eventKey = com.google.gson.internal.b_2.t("[InnerEvent]");
                TransferManager.ranking.submit(event);
                PrefsStore prefs = TransferManager.prefs;
                long now = System.currentTimeMillis();
                prefs.editor.putLong(eventKey, now).apply();
            } else {
                PrefsStore cache = TransferManager.prefs;
                String key = cacheKey;
                long compareTime = -1L;

                try {
                    // -1 means no time is stored under cacheKey, or the read threw.
                    compareTime = cache.prefs.getLong(key, -1L);
                } catch (Exception ex) {
                    String message = "get long value failed, key=" + key;
                    LogUtil.logInfo(message);
                }

                boolean[] refreshData = flags;
                if (-1L == compareTime) {
                    if (refreshData[0]) {
                        listener.onNext(columnResult);
                        refreshData[0] = false;
                    } else {
                        listener.onFinish(columnResult);
                    }
                } else {
                    long now = System.currentTimeMillis();
                    long timeMillis = -1L;

                    try {
                        timeMillis = cache.prefs.getLong(key, -1L);
                    } catch (Exception ex) {
                        String message = "get long value failed, key=" + key;
                        LogUtil.logInfo(message);
                    }

                    // Older than 600000 ms (ten minutes): the current result is finished now, the
                    // request is sent again, and flags[0] makes the fresh answer arrive through
                    // onNext. Example: a time stored 12 minutes ago gives 720000 > 600000.
                    if (now - timeMillis > 600000L) {
                        listener.onFinish(columnResult);
                        event.eventType = 1003;
                        String eventKey = com.google.gson.internal.b_2.t("[InnerEvent]");
                        TransferManager.ranking.submit(event);
                        refreshData[0] = true;
                        long savedTime = System.currentTimeMillis();
                        cache.editor.putLong(eventKey, savedTime).apply();
                    } else if (refreshData[0]) {
                        listener.onNext(columnResult);
                        refreshData[0] = false;
                    } else {
                        listener.onFinish(columnResult);
                    }
                }
            }

            // Reached for every non-null response except the exhausted-retry return above.
            LogUtil.logWarn("response return success");
        }
    }

    @Override
    public final void onError(Request2 req, int errorCode, String errorMessage) {
        RequestEvent failedRequest = (RequestEvent) req;
        StringUtils2.logCode("column lists return error: ", errorCode);
        int[] retries = retryCounts;
        TransferCallback listener = callback;
        // Errors follow the same pattern: attempts 0 and 1 resend, and the third error reports
        // errorMessage and errorCode to the callback.
        int attempt = retries[0]++;
        if (attempt >= 2) {
            StringUtils2.reportError(errorMessage, errorCode, listener);
        } else {
            RequestEvent event = request;
            event.eventType = 1003;
            String eventKey = com.google.gson.internal.b_2.t("[InnerEvent]");
            TransferManager.ranking.submit(event);
            PrefsStore prefs = TransferManager.prefs;
            long now = System.currentTimeMillis();
            prefs.editor.putLong(eventKey, now).apply();
            LogUtil.logWarn("queryColumnListEvent value is : " + failedRequest);
        }

    }

    public ColumnListCallback(int[] retryCounts, TransferCallback callback, RequestEvent request, String key, boolean[] refreshData) {
        this.retryCounts = retryCounts;
        this.callback = callback;
        this.request = request;
        this.cacheKey = key;
        this.flags = refreshData;
    }


}
