package render2;

import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import analytics2.ErrorEvent;
import app.request.child.ChildColumnRequest;
import app.request.child.ChildColumnRequestQueue;
import app.request.child.ChildColumnResponse;
import app.util6.LogUtils;
import app.util6.PrefsStore;
import materials.ChildColumnPage;
import materials.MaterialsCallback;
import net.rallalin.BaseEvent;
import net.rallalin.BaseResponse;
import net.rallalin.EventListener;
import time.EditorUtils;

/**
 * Callback for cut-content data-load requests.
 * Delivers a ChildColumnPage via MaterialsCallback. Re-sends the request
 * (event type 1003) a limited number of times when the result is empty,
 * when the stored request time is older than 10 minutes, or on errors.
 */
public final class CutContentCallback implements EventListener { public final PrefsStore cache; public final MaterialsCallback<ChildColumnPage> callback; public final String cacheKey; public WeakReference<ChildColumnRequestQueue> cacheRef; public final int[] retryCounts = new int[]{0, 0}; public final boolean[] retryFlags = new boolean[]{false};

    /**
     * cacheKey is built from the request as first passed in, before any re-send sets the event type
     * to 1003; onSuccess reads the stored send time under this key.
     */
    public CutContentCallback(PrefsStore cache, MaterialsCallback<ChildColumnPage> callback, ChildColumnRequest request) {
        this.cache = cache;
        this.callback = callback;
        this.cacheKey = com.google.gson.internal.b_2.t(request.toString());
    }

    @Override
    public void onSuccess(BaseEvent event, BaseResponse response) {
        ChildColumnRequest request = (ChildColumnRequest) event;
        ChildColumnResponse cutResponse = (ChildColumnResponse) response;
        EditorUtils.logWithPrefix(cutResponse, "onComplete: ");
        if (cutResponse == null) {
            LogUtils.logInfo("response is null");
            this.callback.onError(new MaterialsException("cutContent is null", 14L));
            return;
        }
        ArrayList cutContents = cutResponse.contents == null ? new ArrayList<>() : new ArrayList<>(cutResponse.contents);
        ChildColumnPage page = new ChildColumnPage(cutContents, cutResponse.hasMore);
        // If cacheRef was never set or its request has been collected, nothing is re-sent and the
        // callback is not called at all.
        if (this.cacheRef == null) {
            return;
        }
        ChildColumnRequestQueue db = this.cacheRef.get();
        if (db == null) {
            return;
        }
        if (cutContents.isEmpty()) {
            // retryCounts[1] is shared by the empty and stale branches. The post-increment lets
            // counts 0 and 1 through, so at most two re-sends happen; the third empty result falls
            // through to onFinish.
            if (this.retryCounts[1]++ < 2) {
                request.eventType = 1003;
                String key = com.google.gson.internal.b_2.t(request.toString());
                db.send(request);
                // The send time is stored under the key of the request as re-sent, with
                // event type 1003 already applied.
                this.cache.putLong(key, System.currentTimeMillis());
                return;
            }
        } else {
            // Check whether the stored request time is still within 10 minutes
            EditorUtils.createBuilder("columnId is: ").append(request.columnId).append("; materialsCutContents value is : ").append(cutContents.size());
            long cacheTime = this.cache.getLong(this.cacheKey);
            // 600000 ms is 10 minutes. The data is still delivered first, and the re-send only
            // refreshes it.
            if (System.currentTimeMillis() - cacheTime > 600000) {
                // Stale — deliver data and re-send the request
                this.callback.onFinish(page);
                if (this.retryCounts[1]++ >= 2) {
                    return;
                }
                request.eventType = 1003;
                String key = com.google.gson.internal.b_2.t(request.toString());
                db.send(request);
                // This marks a pending refresh, so the next fresh result goes to onDataLoaded
                // instead of onFinish.
                this.retryFlags[0] = true;
                this.cache.putLong(key, System.currentTimeMillis());
                return;
            }
            // Fresh but the previous result was stale — deliver again
            if (this.retryFlags[0]) {
                this.callback.onDataLoaded(page);
                this.retryFlags[0] = false;
                return;
            }
        }
        this.callback.onFinish(page);
    }

    @Override
    public void onError(BaseEvent event, long errorCode, String message) {
        ChildColumnRequest request = (ChildColumnRequest) event;
        LogUtils.logInfo("materials lists return error: " + errorCode);
        // Errors have their own counter, retryCounts[0]. The first two errors re-send with
        // event type 1003, and the third reports code 2 and an analytics error.
        if (this.retryCounts[0]++ >= 2) {
            MaterialsException exception = new MaterialsException(message, 2L);
            this.callback.onError(exception);
            ErrorEvent.reportError(String.valueOf(errorCode));
            return;
        }
        request.eventType = 1003;
        String key = com.google.gson.internal.b_2.t(request.toString());
        if (this.cacheRef == null) {
            return;
        }
        ChildColumnRequestQueue db = this.cacheRef.get();
        if (db == null) {
            return;
        }
        db.send(request);
        this.cache.putLong(key, System.currentTimeMillis());
        request.toString();
    }


}
