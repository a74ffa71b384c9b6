/*
 * Second step of refreshing a changed material: it handles the answer to a product-usage
 * authentication request. On a non-null answer it sends a download-URL query, and
 * DownloadUrlQueryHandler passes that query's result to the same MaterialFinishHandler. Request
 * errors reach that handler as code 2, and a false result from b_2.a() reaches it as the "no
 * internet" code 20. The permission outcome, 0 or 9, goes to
 * MaterialDownloader.notifyPermissionOrInnerError.
 */
package app.material;

import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;

import analytics2.ErrorEvent;
import query.QueryDownloadUrlEvent;
import query.QueryDownloadUrlProcessor;
import app.util6.LogUtils;
import net.rallalin.BaseEvent;
import net.rallalin.BaseResponse;
import app.net.request.NetworkListenerBase;
import productusage.ProductUsageRequest;
import productusage.ProductUsageResponse;

public final class MaterialAuthEventHandler implements net.rallalin.EventListener {
    public final boolean autoEvent;
    public final MaterialCallback listener;
    /**
     * Time the authentication request was sent, used only for the cost-time log.
     */
    public final long startTime;

    /**
     * The finish handler is kept as the MaterialCallback that later receives the download URL; the
     * casts back to MaterialFinishHandler rely on this being the only constructor.
     */
    public MaterialAuthEventHandler(MaterialFinishHandler materialFinishHandler, long startTime, int authType) {
        this.listener = materialFinishHandler;
        this.startTime = startTime;
        this.autoEvent = false;
    }

    @Override
    public final void onError(BaseEvent baseEvent, long errorCode, String str) {
        ProductUsageRequest productUsageRequest = (ProductUsageRequest) baseEvent;
        LogUtils.logInfo("MaterialsAutoEvent failed, " + errorCode);
        ErrorEvent.reportError(String.valueOf(errorCode));
        MaterialsException materialsException = new MaterialsException(str, 2L);
        ((MaterialFinishHandler) this.listener).onError(materialsException);
    }

    @Override
    public final void onSuccess(BaseEvent baseEvent, BaseResponse baseResponse) {
        ProductUsageRequest productUsageRequest = (ProductUsageRequest) baseEvent;
        ProductUsageResponse productUsageResponse = (ProductUsageResponse) baseResponse;
        LogUtils.logWarning("request material authentication cost time:" + (System.currentTimeMillis() - this.startTime) + "ms");
        // A null answer only logs and reports code 14, then stops without sending the URL query.
        if (productUsageResponse == null) {
            LogUtils.logInfo("MaterialsAuthEvent response is null");
            new MaterialsException("MaterialsAuthEvent cutContent is null", 14L);
            ErrorEvent.reportError(String.valueOf(14));
            return;
        }
        LogUtils.logWarning("MaterialsAutoEvent response return success");
        if (this.autoEvent && !"0".equals(null)) {
            return;
        }
        // This new start time goes to DownloadUrlQueryHandler, so its cost log measures the URL
        // query alone.
        long currentTimeMillis = System.currentTimeMillis();
        QueryDownloadUrlEvent downloadUrlQueryEvent = new QueryDownloadUrlEvent();
        downloadUrlQueryEvent.token = null;
        downloadUrlQueryEvent.contentId = null;
        downloadUrlQueryEvent.resourceType = null;
        downloadUrlQueryEvent.materialCode = null;
        downloadUrlQueryEvent.signature = null;
        downloadUrlQueryEvent.eventType = 1003;
        if (!com.huawei.hms.videoeditor.sdk.p.b_2.a()) {
            MaterialsException materialsException = new MaterialsException("no internet", 20L);
            ((MaterialFinishHandler) this.listener).onError(materialsException);
            ErrorEvent.reportError(String.valueOf(20));
            return;
        }
        QueryDownloadUrlProcessor downloadUrlQueryProcessor = new QueryDownloadUrlProcessor(new DownloadUrlQueryHandler(this.listener, currentTimeMillis));
        // hasNetworkPermissions() ^ true negates the boolean, giving 9 without permission and 0
        // with it; the query is sent only for 0.
        int hasNetworkPermissions = NetworkListenerBase.hasNetworkPermissions() ^ true ? 9 : 0;
        if (hasNetworkPermissions == 0) {
            downloadUrlQueryProcessor.send(downloadUrlQueryEvent);
        }
        MaterialDownloader.notifyPermissionOrInnerError(hasNetworkPermissions, this.listener);
    }
}
