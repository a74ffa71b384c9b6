/*
 * Request2 subclass whose constructor stores the operation name and sets enabled to true.
 */
package app.net.request2;

import request.Request2;

public class RequestEvent extends Request2 {
    public RequestEvent(String opName) {
        this.opName = opName;
        this.enabled = true;
    }
}
