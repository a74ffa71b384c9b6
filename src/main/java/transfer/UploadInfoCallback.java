/*
 * Forwards the upload-info request's result to UploadCallback: success goes to onFinish, and a
 * failure becomes a SeparationException that keeps the server's message and code.
 */
package transfer;

import com.huawei.hms.audioeditor.sdk.materials.network.exception.SeparationException;

import audio.divide.SeparationAudioResp;
import bravevel.gateway.FileUploadInfoRequest;
import log.LogUtil;
import request.Request2;
import request.RequestListener;
import request.Response2;

public final class UploadInfoCallback implements RequestListener {
    public final TransferCallback listener;

    @Override
    public final void onSuccess(Request2 req, Response2 resp) {
        FileUploadInfoRequest request = (FileUploadInfoRequest) req;
        SeparationAudioResp response = (SeparationAudioResp) resp;
        // A null response is passed through as is.
        this.listener.onFinish(response);
    }

    @Override
    public final void onError(Request2 req, int errorCode, String errorMessage) {
        FileUploadInfoRequest request = (FileUploadInfoRequest) req;
        SeparationException exception = new SeparationException(errorMessage, errorCode);
        this.listener.onError((Exception) exception);
        // Logged after the listener runs, and without the code or message.
        LogUtil.logInfo("queryUploadInfo error ");
    }

    public UploadInfoCallback(UploadCallback callback) {
        this.listener = callback;
    }
}
