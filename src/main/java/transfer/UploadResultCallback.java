/*
 * Forwards the service-info request's result to a ServiceInfoListener, used here as a
 * TransferCallback: an AlsNameResp goes to onFinish, and a failure becomes a SeparationException
 * with the server's message and code.
 */
package transfer;

import com.huawei.hms.audioeditor.sdk.materials.network.exception.SeparationException;

import audio.divide.AlsNameResp;
import bravevel.gateway.InstrumentServiceInfoRequest;
import log.LogUtil;
import request.Request2;
import request.RequestListener;
import request.Response2;
import serviceinfo.ServiceInfoListener;

public final class UploadResultCallback implements RequestListener {
    public final TransferCallback listener;

    @Override
    public final void onSuccess(Request2 req, Response2 resp) {
        InstrumentServiceInfoRequest request = (InstrumentServiceInfoRequest) req;
        AlsNameResp response = (AlsNameResp) resp;
        listener.onFinish(response);
    }

    @Override
    public final void onError(Request2 req, int errorCode, String errorMessage) {
        InstrumentServiceInfoRequest request = (InstrumentServiceInfoRequest) req;
        SeparationException exception = new SeparationException(errorMessage, errorCode);
        listener.onError(exception);
        // The log joins code and message with no separator, so 500 and "busy" give "500busy".
        LogUtil.logInfo("queryUploadInfo error " + errorCode + errorMessage);
    }


    public UploadResultCallback(ServiceInfoListener listener) {
        this.listener = listener;
    }
}
