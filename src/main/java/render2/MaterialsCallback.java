/*
 * Listens for the result of a child column request and turns it into a ColumnPage for the wrapped
 * materials callback. Empty results and failures are resent with event type 1003 a bounded number
 * of times, and each resend stores the current time in the prefs store under a key derived from
 * the request text. When a non-empty result arrives and the time stored under cacheKey is over ten
 * minutes old, the page goes to onFinish and a refresh is sent. The next non-empty result then
 * goes to onDataLoaded. The dispatcher is reached through a weak reference, so once it is gone,
 * resends and deliveries stop without notifying the callback.
 */
package render2;

import analytics2.ErrorEvent;
import app.request.child.ChildColumnRequest;
import app.request.child.ChildColumnRequestQueue;
import app.request.child.ChildColumnResponse;
import app.template.TemplateCategoryLoadCallback;
import app.util6.LogUtils;
import app.util6.PrefsStore;
import time.EditorUtils;
import materials.ColumnPage;
import net.rallalin.BaseEvent;
import net.rallalin.BaseResponse;
import net.rallalin.EventListener;

import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class MaterialsCallback implements EventListener {
    /**
     * Index 0 counts resends after errors, and index 1 counts resends after empty or stale
     * successes. The post-increment check lets values 0 and 1 pass and fails at 2, so each index
     * allows at most two resends.
     */
    public final int[] retryCounts = new int[]{0, 0};
    public final PrefsStore cacheStore;
    public final String cacheKey;
    public final materials.MaterialsCallback<ColumnPage> callback;
    public WeakReference<ChildColumnRequestQueue> cacheRef;
    /**
     * Set when a stale-data refresh was sent, so that the following fresh non-empty result is
     * reported through onDataLoaded instead of onFinish.
     */
    public final boolean[] expired = new boolean[]{false};

    @Override
    public void onSuccess(BaseEvent event, BaseResponse response) {
        ChildColumnRequest request = (ChildColumnRequest) event;
        ChildColumnResponse result = (ChildColumnResponse) response;
        EditorUtils.logWithPrefix(result, "onComplete: ");
        if (result == null) {
            LogUtils.logInfo("response is null");
            this.callback.onError(new MaterialsException("cutContent is null", 14L));
            return;
        }

        ArrayList materialsCutContents = result.contents == null ? new ArrayList<>() : new ArrayList<>(result.contents);
        ColumnPage columnPage = new ColumnPage(materialsCutContents, result.hasMore);
        // Without a live dispatcher the parsed page is dropped and the callback is never notified.
        if (this.cacheRef == null) {
            return;
        }

        ChildColumnRequestQueue dispatcher = this.cacheRef.get();
        if (dispatcher == null) {
            return;
        }

        // An empty page is resent while counter index 1 allows it; once that is used up, control
        // falls through and the empty page reaches onFinish.
        if (materialsCutContents.isEmpty()) {
            if (this.retryCounts[1]++ < 2) {
                request.eventType = 1003;
                String requestJson = com.google.gson.internal.b_2.t(request.toString());
                dispatcher.send(request);
                this.cacheStore.putLong(requestJson, System.currentTimeMillis());
                return;
            }
        } else {
            EditorUtils.createBuilder("columnId is: ").append(request.columnId).append("; materialsCutContents value is : ").append(materialsCutContents.size());
            // Example: if the time stored under cacheKey is 700000 ms old, 700000 > 600000, so the
            // page is delivered and a refresh is requested. The refresh shares counter index 1
            // with the empty-result resends, so after two resends of either kind only onFinish
            // runs.
            long deltaTime = System.currentTimeMillis() - this.cacheStore.getLong(this.cacheKey);
            // Older than 10 minutes: deliver the current result, then query again
            if (deltaTime > 600000L) {
                this.callback.onFinish(columnPage);
                if (this.retryCounts[1]++ < 2) {
                    request.eventType = 1003;
                    String requestJson = com.google.gson.internal.b_2.t(request.toString());
                    dispatcher.send(request);
                    this.expired[0] = true;
                    this.cacheStore.putLong(requestJson, System.currentTimeMillis());
                }
                return;
            }

            if (this.expired[0]) {
                this.callback.onDataLoaded(columnPage);
                this.expired[0] = false;
                return;
            }
        }

        this.callback.onFinish(columnPage);
    }

    @Override
    public void onError(BaseEvent event, long errorCode, String errorMsg) {
        ChildColumnRequest request = (ChildColumnRequest) event;
        LogUtils.logInfo("materials lists return error: " + errorCode);

        // Error code 104003 is passed on as MaterialsException code 7 without any retry.
        if (errorCode == 104003L) {
            this.callback.onError(new MaterialsException(errorMsg, 7L));
            LogUtils.logInfo("materials lists return errorMsg: " + errorMsg);
        } else {
            // Other errors are resent up to twice, so on the third failure the counter reads 2 and
            // the error reaches the callback with code 2.
            if (this.retryCounts[0]++ < 2) {
                request.eventType = 1003;
                String requestJson = com.google.gson.internal.b_2.t(request.toString());
                if (this.cacheRef == null) {
                    return;
                }

                ChildColumnRequestQueue dispatcher = this.cacheRef.get();
                if (dispatcher == null) {
                    return;
                }

                dispatcher.send(request);
                this.cacheStore.putLong(requestJson, System.currentTimeMillis());
                request.toString();
                return;
            }

            this.callback.onError(new MaterialsException(errorMsg, 2L));
        }
        // Reached only by the 104003 branch and by exhausted retries; resends and a missing
        // dispatcher return earlier, so they are not reported.
        ErrorEvent.reportError(String.valueOf(errorCode));
    }

    public MaterialsCallback(PrefsStore cacheStore, TemplateCategoryLoadCallback callback, ChildColumnRequest request) {
        this.cacheStore = cacheStore;
        this.callback = callback;
        // cacheKey is fixed from the request text at construction, and onSuccess compares the
        // current time against the time stored under this key.
        this.cacheKey = com.google.gson.internal.b_2.t(request.toString());
    }

}
