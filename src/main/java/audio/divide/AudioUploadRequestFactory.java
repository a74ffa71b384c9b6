/*
 * Supplies AudioUploadCodec for requests named DivideAudioReq. buildRequest only casts the request
 * to FileUploadInfoRequest, throwing ClassCastException for other types, and returns a fresh
 * codec.
 */
package audio.divide;

import app.net.request2.NetworkBaseTask;
import task.ModelTask;
import request.Request2;
import bravevel.gateway.FileUploadInfoRequest;
import transfer.UploadInfoCallback;

public final class AudioUploadRequestFactory extends NetworkBaseTask {
    @Override
    public final String getRequestName() {
        return "DivideAudioReq";
    }

    public AudioUploadRequestFactory(UploadInfoCallback callback) {
        super(callback);
    }

    @Override
    public final ModelTask buildRequest(Request2 request) {
        FileUploadInfoRequest uploadAuthReq = (FileUploadInfoRequest) request;
        return new AudioUploadCodec();
    }
}
