/*
 * Maps the answer of a dot request onto a MaterialCallback. A successful response goes to onFinish
 * unchanged, while a response that is not successful fails with code 2 after its code is logged. A
 * null response fails with code 14. A transport error fails with code 2, carrying the server
 * message.
 */
package app.material;

import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;

import analytics2.ErrorEvent;
import app.welmerio.DotInfoEvent;
import app.welmerio.DotInfoResponse;
import app.util6.LogUtils;
import net.rallalin.BaseEvent;
import net.rallalin.BaseResponse;
import analytics.Analytics;
import time.EditorUtils;

public final class PotResultHandler implements net.rallalin.EventListener {
    public final MaterialCallback listener;

    /**
     * Only Analytics instances are accepted; each is stored as the generic MaterialCallback.
     */
    public PotResultHandler(Analytics analytics) {
        this.listener = analytics;
    }

    @Override
    public final void onError(BaseEvent baseEvent, long errorCode, String str) {
        DotInfoEvent dotInfoEvent = (DotInfoEvent) baseEvent;
        LogUtils.logInfo("pot failed, " + errorCode);
        // The raw errorCode is reported to analytics, while the listener always sees 2.
        ErrorEvent.reportError(String.valueOf(errorCode));
        MaterialsException materialsException = new MaterialsException(str, 2L);
        this.listener.onError(materialsException);
    }

    @Override
    public final void onSuccess(BaseEvent baseEvent, BaseResponse baseResponse) {
        DotInfoEvent dotInfoEvent = (DotInfoEvent) baseEvent;
        DotInfoResponse dotInfoResponse = (DotInfoResponse) baseResponse;
        LogUtils.logWarning("pot result return");
        if (dotInfoResponse != null) {
            if (dotInfoResponse.isSuccess()) {
                this.listener.onFinish(dotInfoResponse);
                LogUtils.logWarning("response return success");
                return;
            }
            StringBuilder createBuilder = EditorUtils.createBuilder("pot failed, response is:");
            createBuilder.append(dotInfoResponse.code);
            LogUtils.logWarning(createBuilder.toString());
            // Reported as 2, not the response's own code, which appears only in the log.
            ErrorEvent.reportError(String.valueOf(2));
            this.listener.onError(new MaterialsException("pot failed, response is failed", 2L));
            return;
        }
        LogUtils.logInfo("response is null");
        this.listener.onError(new MaterialsException("pot response is null", 14L));
        ErrorEvent.reportError(String.valueOf(14));
    }
}
