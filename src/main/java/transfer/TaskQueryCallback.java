/*
 * Adapts the status-query request to TaskPollCallback: a response goes to onFinish, and a failure
 * becomes SeparationException "Query task fail" with code 2.
 */
package transfer;

import com.huawei.hms.audioeditor.sdk.materials.network.exception.SeparationException;

import audio.divide.DivideQueryTaskResp;
import bravevel.gateway.InstrumentStatusRequest;
import request.Request2;
import request.RequestListener;
import request.Response2;

public final class TaskQueryCallback implements RequestListener {
    public final TransferCallback listener;

    @Override
    public final void onSuccess(Request2 req, Response2 resp) {
        InstrumentStatusRequest request = (InstrumentStatusRequest) req;
        DivideQueryTaskResp response = (DivideQueryTaskResp) resp;
        // The response is passed on unchecked, so a null response reaches onFinish as null.
        this.listener.onFinish(response);
    }

    @Override
    public final void onError(Request2 req, int errorCode, String errorMessage) {
        InstrumentStatusRequest request = (InstrumentStatusRequest) req;
        TransferCallback callback = this.listener;
        // The request's own errorCode and errorMessage are dropped; the listener only sees code 2.
        if (callback != null) {
            callback.onError(new SeparationException("Query task fail", 2));
        }


    }

    public TaskQueryCallback(TaskPollCallback callback) {
        this.listener = callback;
    }
}
