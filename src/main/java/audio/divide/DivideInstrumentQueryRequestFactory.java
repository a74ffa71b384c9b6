/*
 * Supplies DivideInstrumentQueryCodec for requests named DivideInstrumentQueryTaskReq. The request
 * is only cast to InstrumentStatusRequest to check its type, and each call returns a new codec.
 */
package audio.divide;

import app.net.request2.NetworkBaseTask;
import task.ModelTask;
import request.Request2;
import bravevel.gateway.InstrumentStatusRequest;
import transfer.TaskQueryCallback;

public final class DivideInstrumentQueryRequestFactory extends NetworkBaseTask {
    @Override
    public final String getRequestName() {
        return "DivideInstrumentQueryTaskReq";
    }

    public DivideInstrumentQueryRequestFactory(TaskQueryCallback callback) {
        super(callback);
    }

    @Override
    public final ModelTask buildRequest(Request2 request) {
        InstrumentStatusRequest taskRequest = (InstrumentStatusRequest) request;
        return new DivideInstrumentQueryCodec();
    }
}
