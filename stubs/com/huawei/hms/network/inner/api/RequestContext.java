// Stands in for the HMS Network Kit's inner RequestContext (not served): a finished request as the
// kit's learning parts see it — its measurements and, when it failed, why.
package com.huawei.hms.network.inner.api;

import com.huawei.hms.network.httpclient.RequestFinishedInfo;

public class RequestContext {
    private final RequestFinishedInfo finishedInfo;
    private final Throwable throwable;

    public RequestContext(RequestFinishedInfo finishedInfo, Throwable throwable) {
        this.finishedInfo = finishedInfo;
        this.throwable = throwable;
    }

    public RequestFinishedInfo requestFinishedInfo() {
        return finishedInfo;
    }

    public Throwable throwable() {
        return throwable;
    }
}
