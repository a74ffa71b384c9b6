/*
 * Request event for the instrument service info path, carrying a type string that getType returns
 * unchanged.
 */
package bravevel.gateway;

import app.net.request2.RequestEvent;

public final class InstrumentServiceInfoRequest extends RequestEvent {
    public String type;

    public InstrumentServiceInfoRequest() {
        super("/v1/bravevel/gateway/ai/instrument/service/info");
    }

    public String getType() {
        return this.type;
    }
}
