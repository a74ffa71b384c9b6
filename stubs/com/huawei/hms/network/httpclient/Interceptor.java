// Stand-in for the HMS Network Kit's Interceptor: a step that sees each request on its way out
// and may answer it.
package com.huawei.hms.network.httpclient;

import java.io.IOException;

public abstract class Interceptor {
    public abstract Response<ResponseBody> intercept(Chain chain) throws IOException;

    public interface Chain {
        Request request();

        Response<ResponseBody> proceed(Request request) throws IOException;
    }
}
