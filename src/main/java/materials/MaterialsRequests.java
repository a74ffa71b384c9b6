/*
 * Static entry points for materials: downloading one item by id, loading a child column page,
 * loading the top-level columns, and reading cut content from a MaterialsCutStore. Each network
 * method checks its input, builds a request and wraps the caller's callback with the shared
 * updateTimeKey store. It then gives that callback a weak reference to a new queue, submits the
 * request, and turns a non-zero submit code into an error. Errors reach the caller through
 * DownloadCallback.onException or MaterialsCallback.onError. All of them except the empty
 * top-column case are also reported as ErrorEvent codes.
 */
package materials;

import android.text.TextUtils;

import app.connect.RequestCallback;
import app.request.child.ChildColumnRequest;
import app.request.child.ChildColumnRequestQueue;
import app.request.column.ColumnListRequest;
import app.request.column.RequestQueue;
import app.request.content.ContentRequest;
import app.request.content.ContentRequestQueue;
import app.ui.click.ThumbnailHandler;
import app.util6.LogUtils;
import app.util6.PrefsStore;
import ai.effects2.MediaExtractorWrapper;
import analytics2.ErrorEvent;
import bravevel.gateway.ContentId;
import render2.ColumnListCallback;
import render2.CutContentCallback;
import time.EditorUtils;
import video.storage.MaterialsCutStore;

import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

// 素材工具类
public final class MaterialsRequests {

    /**
     * A single PrefsStore instance shared by every callback built in this class.
     */
    public static final PrefsStore updateTimeKey = PrefsStore.getInstance("MaterialsUpdateTime");

    public static void downloadMaterialById(ContentId contentId, DownloadCallback callback) {
        EditorUtils.logWithPrefix(contentId, "downloadMaterialById: ");
        // 素材id为空
        if (TextUtils.isEmpty(contentId.contentId)) {
            LogUtils.logInfo("material id is null");
            callback.onException(new MaterialsException("material id is null", 5L));
            ErrorEvent.reportError("5");
            return;
        }
        // When b_2.a() returns false, the call fails with code 20 before any request is built.
        if (!com.huawei.hms.videoeditor.sdk.p.b_2.a()) {
            callback.onException(new MaterialsException("no internet", 20L));
            ErrorEvent.reportError("20");
            return;
        }
        ArrayList<String> materialIds = new ArrayList<String>();
        materialIds.add(contentId.contentId);
        final ContentRequest contentRequest = new ContentRequest();
        contentRequest.contentIds = materialIds;
        contentRequest.eventType = 1003;
        // Downloads always force the network and use event type 1003.
        contentRequest.forceNetwork = true;
        // The caller's callback is wrapped twice, first in MediaExtractorWrapper and then in a
        // RequestCallback with the shared store, and that callback holds the queue only through a
        // weak reference.
        MediaExtractorWrapper mediaExtractorWrapper = new MediaExtractorWrapper(callback);
        RequestCallback contentCache = new RequestCallback(updateTimeKey, mediaExtractorWrapper);
        final ContentRequestQueue requestQueue = new ContentRequestQueue(contentCache);
        contentCache.queueRef = new WeakReference<>(requestQueue);
        int errorCode = requestQueue.submit(contentRequest);
        // Uses the same mapping as reportCodeError, repeated here because DownloadCallback reports
        // through onException rather than onError. 9 becomes the permission error, any other
        // non-zero code becomes -1, and 0 makes no call here.
        if (errorCode != 0) {
            if (errorCode == 9) {
                callback.onException(new MaterialsException("app has no necessary permission", 9L));
                ErrorEvent.reportError(String.valueOf(9));
            } else {
                callback.onException(new MaterialsException("inner failed", -1L));
                ErrorEvent.reportError(String.valueOf(-1));
            }
        }
    }

    /**
     * Looks up the cut content for the id and copies five of its values into a new CutContentData.
     */
    public static CutContentData parseCutContent(String contentId) {
        MaterialsCutStore materialsCutStore = new MaterialsCutStore();
        MaterialsCutContent content = materialsCutStore.fetchMaterialsCutContent(contentId);
        return new CutContentData(content.w, content.u, content.y, content.getType(), content.I);
    }

    public static void getChildColumnById(CutContentEvent cutContentEvent, MaterialsCallback<ChildColumnPage>
        materialsCallback) {
        EditorUtils.logWithPrefix(cutContentEvent, "getChildColumnById ");
        EditorUtils.logWithPrefix(cutContentEvent, "getChildColumnById ");
        String columnId = cutContentEvent.columnId;
        // An empty or null column id fails with code 5. The callback is notified only when it is
        // not null, but the code is reported either way.
        if (TextUtils.isEmpty(columnId)) {
            LogUtils.logInfo("column id is null");
            if (materialsCallback != null) {
                materialsCallback.onError(new MaterialsException("column id is null", 5L));
            }
            ErrorEvent.reportError(String.valueOf(5));
            return;
        }
        ChildColumnRequest request = new ChildColumnRequest();
        request.columnId = columnId;
        // The event's forceNetwork only chooses event type 1003 or 1001. The request's own
        // forceNetwork flag is always true.
        request.eventType = cutContentEvent.forceNetwork ? 1003 : 1001;
        // Paging uses the event's offset with a fixed page size of 20 and an empty extra string.
        request.offset = cutContentEvent.offset;
        request.count = 20;
        request.forceNetwork = true;
        request.extra = "";
        CutContentCallback callback = new CutContentCallback(updateTimeKey, materialsCallback, request);
        ChildColumnRequestQueue queue = new ChildColumnRequestQueue(callback);
        callback.cacheRef = new WeakReference<>(queue);
        reportCodeError(queue.submit(request), materialsCallback);
    }

    public static void getTopColumnById(ThumbnailHandler thumbnailHandler, MaterialsCallback<TopColumns>
        materialsCallback) {
        EditorUtils.logWithPrefix(thumbnailHandler, "getTopColumnById: ");
        // An empty id list fails with code 5 through onError only, with no ErrorEvent report.
        if (((List) thumbnailHandler.columnIds).isEmpty()) {
            LogUtils.logError("getTopColumnById invalid param");
            // 需要报错的异常返回
            materialsCallback.onError(new MaterialsException("column id is null", 5L));
            return;
        }

        ColumnListRequest request = new ColumnListRequest();
        request.columnIds = (List) thumbnailHandler.columnIds;
        // Top columns always use event type 1001 with the network forced.
        request.eventType = 1001;
        request.forceNetwork = true;
        ColumnListCallback callback = new ColumnListCallback(updateTimeKey, materialsCallback, request);
        RequestQueue queue = new RequestQueue(callback);
        callback.queue = new WeakReference<>(queue);
        reportCodeError(queue.submit(request), materialsCallback);
    }

    /**
     * Maps a submit result to a callback error: 0 does nothing, 9 becomes the permission error
     * with code 9, and anything else becomes "inner failed" with code -1. For example, a result of
     * 3 is reported as "-1".
     */
    public static void reportCodeError(int code, MaterialsCallback callback) {
        if (code != 0) {
            if (code == 9) {
                callback.onError(new MaterialsException("app has no necessary permission", 9L));
                ErrorEvent.reportError(String.valueOf(9));
            } else {
                callback.onError(new MaterialsException("inner failed", -1L));
                ErrorEvent.reportError(String.valueOf(-1));
            }
        }
    }
}
