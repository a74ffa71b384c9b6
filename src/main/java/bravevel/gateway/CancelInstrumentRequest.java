/*
 * Request event for the instrument cancel path; callers set instrumentId before sending it.
 */
package bravevel.gateway;

import app.net.request2.RequestEvent;

public final class CancelInstrumentRequest extends RequestEvent {
    public String instrumentId;

    public CancelInstrumentRequest() {
        super("/v1/bravevel/gateway/ai/instrument/cancel");
    }
}
