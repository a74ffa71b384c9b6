/*
 * Supplies SeparationAudioResultCodec for requests named DivideAudioReq. The
 * CancelInstrumentRequest is only cast, never read, and the TaskConfig goes to the base task.
 */
package audio.divide;

import app.net.request2.NetworkBaseTask;
import task.ModelTask;
import request.Request2;
import bravevel.gateway.CancelInstrumentRequest;
import transfer.TaskConfig;

public final class SeparationAudioRequestFactory extends NetworkBaseTask {
    @Override
    public final String getRequestName() {
        return "DivideAudioReq";
    }

    public SeparationAudioRequestFactory(TaskConfig config) {
        super(config);
    }

    @Override
    public final ModelTask buildRequest(Request2 request) {
        CancelInstrumentRequest taskRequest = (CancelInstrumentRequest) request;
        return new SeparationAudioResultCodec();
    }
}
