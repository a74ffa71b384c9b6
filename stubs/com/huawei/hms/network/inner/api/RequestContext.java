// Stands in for the HMS Network Kit's inner RequestContext (not served): a finished request as the
// kit's learning parts see it — the connect timeout it was sent with, its measurements and, when
// it failed, why.
package com.huawei.hms.network.inner.api;

import com.huawei.hms.network.httpclient.RequestFinishedInfo;

public class RequestContext {
    private final RequestFinishedInfo finishedInfo;
    private final Throwable throwable;
    private final int connectTimeout;

    public RequestContext(RequestFinishedInfo finishedInfo, Throwable throwable, int connectTimeout) {
        this.finishedInfo = finishedInfo;
        this.throwable = throwable;
        this.connectTimeout = connectTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public RequestFinishedInfo requestFinishedInfo() {
        return finishedInfo;
    }

    public Throwable throwable() {
        return throwable;
    }
}
