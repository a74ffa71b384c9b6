/*
 * Handles the answer to a material list query. A non-empty list is delivered to the listener
 * unless the time cached for cacheKey is older than ten minutes; in that case the query is resent
 * instead, as long as b_2.a() returns true. Each returned item whose update time differs from the
 * stored copy then starts a refresh chain: product-usage authentication, a download-URL query,
 * then the download. Empty lists and request errors are each resent up to two times, counted in
 * the caller's retryCounts, before the empty list or an error is delivered. A null response fails
 * with code 14.
 */
package app.material;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import java.util.ArrayList;

import analytics2.ErrorEvent;
import bravevel.gateway.MaterialsQueryCallback;
import app.util6.LogUtils;
import app.util6.PrefsStore;
import material.MaterialsCutContentResp;
import materialquery.MaterialsDataStore;
import materialquery.MaterialsQueryEvent;
import materialquery.MaterialsQueryResponse;
import net.rallalin.BaseEvent;
import net.rallalin.BaseResponse;
import net.rallalin.EventListener;
import app.net.request.NetworkListenerBase;
import productusage.ProductUsageProcessor;
import productusage.ProductUsageRequest;
import analytics.AnalyticsReporter;
import time.EditorUtils;
import video.storage.MaterialsCutStore;

public final class MaterialQueryHandler implements EventListener {
    /**
     * Key under which the last query time is read from MaterialDownloader.materialsUpdateTimeKey.
     */
    public final String cacheKey;
    public final MaterialCallback listener;
    public final MaterialsDataStore dataStore;
    public final MaterialsQueryEvent request;
    // [0] counts failed requests, [1] counts empty results
    public final int[] retryCounts;

    /**
     * The counters live in the passed array, not in this object, so whoever holds that array sees
     * the retries.
     */
    public MaterialQueryHandler(int[] retryCounts, MaterialsQueryCallback materialsQueryCallback, MaterialsQueryEvent materialsQueryEvent, MaterialsDataStore materialsDataStore, String str) {
        this.retryCounts = retryCounts;
        this.listener = materialsQueryCallback;
        this.request = materialsQueryEvent;
        this.dataStore = materialsDataStore;
        this.cacheKey = str;
    }

    @Override
    public final void onSuccess(BaseEvent baseEvent, BaseResponse baseResponse) {
        MaterialsQueryEvent materialsQueryEvent = (MaterialsQueryEvent) baseEvent;
        MaterialsQueryResponse materialsQueryResponse = (MaterialsQueryResponse) baseResponse;
        LogUtils.logWarning("get materials return");
        if (materialsQueryResponse != null) {
            MaterialsCutContentResp materialsCutContentResp = new MaterialsCutContentResp();
            // A null content list is replaced by an empty one, so it takes the empty-result retry
            // path.
            ArrayList<MaterialsCutContent> contentList = materialsQueryResponse.contents == null ? new ArrayList<>() : new ArrayList<>(materialsQueryResponse.contents);
            materialsCutContentResp.materialsCutContentList = contentList;
            materialsCutContentResp.hasNextPage = 0;
            if (contentList.size() != 0) {
                PrefsStore updateTimes = MaterialDownloader.materialsUpdateTimeKey;
                // Expired means a stored time exists (not -1) and is more than 600000 ms, ten
                // minutes, old; a time stored 11 minutes ago triggers a resend, while one stored 5
                // minutes ago delivers the list.
                if (-1L != updateTimes.getLong(this.cacheKey) && System.currentTimeMillis() - updateTimes.getLong(this.cacheKey) > 600000L) {
                    // When b_2.a() returns false, the stale list is delivered rather than resent.
                    if (!com.huawei.hms.videoeditor.sdk.p.b_2.a()) {
                        this.listener.onFinish(materialsCutContentResp);
                        return;
                    }
                    MaterialsQueryEvent materialsQueryEvent2 = this.request;
                    materialsQueryEvent2.eventType = 1003;
                    // The resend time is stored under the string b_2.t returns for the request's
                    // toString(), not under cacheKey.
                    String key = com.google.gson.internal.b_2.t(materialsQueryEvent2.toString());
                    this.dataStore.send(materialsQueryEvent2);
                    updateTimes.putLong(key, System.currentTimeMillis());
                } else {
                    this.listener.onFinish(materialsCutContentResp);
                }
                // The item comparison below runs after either branch, so a stale list still has
                // its changed items refreshed.
                MaterialsCutStore materialsCutStore = new MaterialsCutStore();
                for (MaterialsCutContent next : contentList) {
                    MaterialsCutContent fetchMaterialsCutContent = materialsCutStore.fetchMaterialsCutContent(next.w);
                    String storedUpdateTime = fetchMaterialsCutContent.E;
                    // A missing update time on either side ends the whole method with return,
                    // leaving later items unchecked and skipping the success log.
                    if (TextUtils.isEmpty(storedUpdateTime) || TextUtils.isEmpty(next.E)) {
                        return;
                    }
                    // Equal times mean the stored copy is current; only a difference starts a
                    // refresh.
                    if (!storedUpdateTime.equals(next.E)) {
                        // The handler holds the new item, which is the one updated and saved once
                        // its download URL arrives.
                        MaterialFinishHandler materialFinishHandler = new MaterialFinishHandler(next, materialsCutStore);
                        LogUtils.logWarning("isMemberMaterial item ==" + fetchMaterialsCutContent);
                        // Token and material code come from the stored copy, not from the new
                        // item.
                        String token = fetchMaterialsCutContent.T;
                        String materialCode = fetchMaterialsCutContent.n;
                        int type = fetchMaterialsCutContent.getType();
                        // Without a material code the item is skipped and the loop goes on.
                        if (TextUtils.isEmpty(materialCode)) {
                            LogUtils.logInfo("getDowLoadUrlByCouldSign material code is null");
                            continue;
                        }
                        PrefsStore loginStore = PrefsStore.getInstance("account_login_info");
                        boolean isLogin;
                        try {
                            isLogin = loginStore.prefs.getBoolean("account_login_value", false);
                        } catch (Exception e) {
                            EditorUtils.logErrorString("get boolean value failed, key=", "account_login_value");
                            // A failing preference read counts as not logged in.
                            isLogin = false;
                        }
                        ProductUsageRequest productUsageRequest;
                        int authType;
                        // Chooses the user or the visitor usage endpoint, with authType 11 or 12.
                        if (isLogin && !TextUtils.isEmpty(null)) {
                            LogUtils.logWarning("getDowLoadUrlByCouldSign isUserLogin ==" + isLogin);
                            productUsageRequest = new ProductUsageRequest("/v1/petalvideoeditor/orderAuth/product/usage", true);
                            authType = 11;
                        } else {
                            productUsageRequest = new ProductUsageRequest("/v1/petalvideoeditor/orderAuth/visitors/product/usage", false);
                            authType = 12;
                        }
                        productUsageRequest.materialCode = materialCode;
                        productUsageRequest.signature = token;
                        productUsageRequest.eventType = 1003;
                        productUsageRequest.materialType = type;
                        long currentTimeMillis = System.currentTimeMillis();
                        ProductUsageProcessor productUsageProcessor = new ProductUsageProcessor(new MaterialAuthEventHandler(materialFinishHandler, currentTimeMillis, authType));
                        int errorCode;
                        // Without network permission nothing is sent and code 9 goes to
                        // notifyPermissionOrInnerError; with permission the code is 0.
                        if (NetworkListenerBase.hasNetworkPermissions()) {
                            productUsageProcessor.send(productUsageRequest);
                            errorCode = 0;
                        } else {
                            errorCode = 9;
                        }
                        MaterialDownloader.notifyPermissionOrInnerError(errorCode, materialFinishHandler);
                    }
                }
            } else {
                // Post-increment: the first and second empty results resend the query, and the
                // third (counter already 2) delivers the empty list.
                if (this.retryCounts[1]++ >= 2) {
                    this.listener.onFinish(materialsCutContentResp);
                    return;
                }
                MaterialsQueryEvent materialsQueryEvent3 = this.request;
                materialsQueryEvent3.eventType = 1003;
                String key = com.google.gson.internal.b_2.t(materialsQueryEvent3.toString());
                this.dataStore.send(materialsQueryEvent3);
                MaterialDownloader.materialsUpdateTimeKey.putLong(key, System.currentTimeMillis());
            }
            LogUtils.logWarning("response return success");
            return;
        }
        // Reached only for a null response; the listener gets code 14 while analytics receives
        // error 1106.
        LogUtils.logInfo("response is null");
        this.listener.onError(new MaterialsException("cutContent is null", 14L));
        ErrorEvent errorEvent = new ErrorEvent(String.valueOf(1106L));
        AnalyticsReporter.instance.report(errorEvent);
    }

    @Override
    public final void onError(BaseEvent baseEvent, long errorCode, String str) {
        MaterialsQueryEvent materialsQueryEvent = (MaterialsQueryEvent) baseEvent;
        LogUtils.logInfo("get materials failed: " + errorCode);
        // Counts like the empty-result path: the first two failures resend, and the third delivers
        // a MaterialsException with the server message and code 2 and reports the error code.
        if (this.retryCounts[0]++ >= 2) {
            MaterialsException materialsException = new MaterialsException(str, 2L);
            this.listener.onError(materialsException);
            ErrorEvent.reportError(String.valueOf(errorCode));
            return;
        }
        MaterialsQueryEvent materialsQueryEvent2 = this.request;
        materialsQueryEvent2.eventType = 1003;
        String key = com.google.gson.internal.b_2.t(materialsQueryEvent2.toString());
        this.dataStore.send(materialsQueryEvent2);
        MaterialDownloader.materialsUpdateTimeKey.putLong(key, System.currentTimeMillis());
        LogUtils.logWarning("queryColumnListEvent value is : " + materialsQueryEvent);
    }
}
