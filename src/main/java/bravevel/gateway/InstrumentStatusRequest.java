/*
 * Request event for the instrument status path, carrying the taskId whose status is asked for.
 */
package bravevel.gateway;

import app.net.request2.RequestEvent;

public final class InstrumentStatusRequest extends RequestEvent {
    public String taskId;

    public InstrumentStatusRequest() {
        super("/v1/bravevel/gateway/ai/instrument/status");
    }
}
