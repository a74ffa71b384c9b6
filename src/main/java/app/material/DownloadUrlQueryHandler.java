/*
 * Receives the result of a download-URL query and hands it to a MaterialCallback. On success it
 * copies the URL, encryption key, checksum and update time into a MaterialsDownLoadUrlResp, and
 * delivers it only when the URL is non-empty. A missing URL fails with code 2 and a null response
 * with code 14. Transport errors also fail with code 2, and each failure is reported to
 * ErrorEvent.
 */
package app.material;

import com.welsalia.common.StringUtils2;
import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;

import analytics2.ErrorEvent;
import query.QueryDownloadUrlEvent;
import query.QueryDownloadUrlResponse;
import app.util6.LogUtils;
import material.MaterialsDownLoadUrlResp;
import net.rallalin.BaseEvent;
import net.rallalin.BaseResponse;
import net.rallalin.EventListener;

public final class DownloadUrlQueryHandler implements EventListener {
    public final MaterialCallback listener;
    /**
     * Time the query was sent; onSuccess logs the milliseconds elapsed since then.
     */
    public final long startTime;

    public DownloadUrlQueryHandler(MaterialCallback downloadUrlCallback, long startTime) {
        this.listener = downloadUrlCallback;
        this.startTime = startTime;
    }

    @Override
    public final void onError(BaseEvent baseEvent, long errorCode, String str) {
        // The cast throws ClassCastException if the event is not a QueryDownloadUrlEvent.
        QueryDownloadUrlEvent downloadUrlQueryEvent = (QueryDownloadUrlEvent) baseEvent;
        LogUtils.logInfo("queryDownLoadUrl failed, " + errorCode);
        ErrorEvent.reportError(String.valueOf(errorCode));
        // For error 104106 the exception message is the code itself, "104106"; any other code uses
        // the server's message text.
        MaterialsException materialsException = errorCode == 104106L ? new MaterialsException(String.valueOf(errorCode), 2L)
                : new MaterialsException(str, 2L);
        this.listener.onError(materialsException);
    }

    @Override
    public final void onSuccess(BaseEvent baseEvent, BaseResponse baseResponse) {
        QueryDownloadUrlEvent downloadUrlQueryEvent = (QueryDownloadUrlEvent) baseEvent;
        QueryDownloadUrlResponse downloadUrlQueryResponse = (QueryDownloadUrlResponse) baseResponse;
        LogUtils.logWarning("query download url return");
        int errorCode;
        if (downloadUrlQueryResponse != null) {
            MaterialsDownLoadUrlResp materialsDownLoadUrlResp = new MaterialsDownLoadUrlResp();
            materialsDownLoadUrlResp.downloadUrl = downloadUrlQueryResponse.downloadUrl;
            materialsDownLoadUrlResp.hasNextPage = 0;
            materialsDownLoadUrlResp.encryptionKey = downloadUrlQueryResponse.encryptionKey;
            materialsDownLoadUrlResp.checksum = downloadUrlQueryResponse.checksum;
            materialsDownLoadUrlResp.updateTime = downloadUrlQueryResponse.updateTime;
            LogUtils.logWarning("get material download url cost time:" + (System.currentTimeMillis() - this.startTime) + "ms");
            if (!StringUtils2.isEmpty(materialsDownLoadUrlResp.downloadUrl)) {
                this.listener.onFinish(materialsDownLoadUrlResp);
                LogUtils.logWarning("response return success");
                // Returning here skips the error report at the end, which only the two failure
                // branches reach.
                return;
            }
            this.listener.onError(new MaterialsException("download url is null", 2L));
            errorCode = 2;
        } else {
            LogUtils.logInfo("response is null");
            this.listener.onError(new MaterialsException("cutContent is null", 14L));
            errorCode = 14;
        }
        // Reports 2 or 14, the same code carried by the exception given to the listener.
        ErrorEvent.reportError(String.valueOf(errorCode));
    }
}
