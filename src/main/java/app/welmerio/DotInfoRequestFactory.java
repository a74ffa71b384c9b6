/*
 * Network listener that builds a DotInfoRequest for each event and identifies itself with the tag
 * WelmerioReq.
 */
package app.welmerio;

import app.analytics.core.AbstractSdkHandler;
import app.material.PotResultHandler;
import app.net.request.NetworkListenerBase;

import net.rallalin.BaseEvent;

public final class DotInfoRequestFactory extends NetworkListenerBase {
    public DotInfoRequestFactory(PotResultHandler dispatcher) {
        super(dispatcher);
    }

    @Override
    public final AbstractSdkHandler createRequest(BaseEvent baseEvent) {
        // An event of any other type fails this cast with ClassCastException before a request is
        // built.
        DotInfoEvent requestEvent = (DotInfoEvent) baseEvent;
        return new DotInfoRequest();
    }

    @Override
    public final String getTag() {
        return "WelmerioReq";
    }
}
