/*
 * Supplies the codec for the request named DivideAudioReq. buildRequest casts the request to
 * InstrumentServiceInfoRequest, which throws for other types, reads none of its fields and returns
 * a new AudioAlsNameCodec.
 */
package audio.divide;

import app.net.request2.NetworkBaseTask;
import task.ModelTask;
import request.Request2;
import bravevel.gateway.InstrumentServiceInfoRequest;
import transfer.UploadResultCallback;

public final class AudioAlsNameRequestFactory extends NetworkBaseTask {
    @Override
    public final String getRequestName() {
        return "DivideAudioReq";
    }

    public AudioAlsNameRequestFactory(UploadResultCallback callback) {
        super(callback);
    }

    @Override
    public final ModelTask buildRequest(Request2 request) {
        InstrumentServiceInfoRequest taskRequest = (InstrumentServiceInfoRequest) request;
        return new AudioAlsNameCodec();
    }
}
