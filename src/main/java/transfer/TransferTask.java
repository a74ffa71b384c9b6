/*
 * Retries go back through TransferManager.queue with the same request object, and the failure
 * count lives in an array that the caller supplies.
 */
package transfer;

import com.welsalia.common.StringUtils2;

import e8.DeviceInfo;
import log.LogUtil;
import request.Request2;
import request.RequestListener;
import request.Response2;
import z7.TransferRequest;

/**
 * Hears a page query: the page goes to the callback. A failed query is sent again twice
 * (retryCounts[0] counts the failures), then its error goes to the callback.
 */
public final class TransferTask implements RequestListener {
    public final int[] retryCounts;
    public final TransferCallback callback;
    public final TransferRequest request;

    public TransferTask(int[] retryCounts, TransferCallback callback, TransferRequest request) {
        this.retryCounts = retryCounts;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(Request2 req, Response2 resp) {
        DeviceInfo page = (DeviceInfo) resp;
        // A null page or a null content list is reported through StringUtils2 with code 14, and
        // onFinish is not called.
        if (page == null || page.contents == null) {
            StringUtils2.reportError("content result is null", 14, callback);
            return;
        }
        callback.onFinish(page);
    }

    @Override
    public void onError(Request2 req, int errorCode, String errorMessage) {
        LogUtil.logWarn("content list return error: " + errorCode);
        // The post-increment means the first and second failures see 0 and 1 and retry. The third
        // sees 2 and reports the server's own code and message, so a query is sent at most three
        // times.
        if (retryCounts[0]++ >= 2) {
            StringUtils2.reportError(errorMessage, errorCode, callback);
            return;
        }
        // The request is marked as resent before it is submitted again.
        request.requestType = 1003;
        TransferManager.queue.submit(request);
    }
}
