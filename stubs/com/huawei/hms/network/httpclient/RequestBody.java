// Stand-in for the HMS Network Kit's RequestBody: a content type and the bytes sent.
package com.huawei.hms.network.httpclient;

import okhttp3.MediaType;

public abstract class RequestBody {
    public abstract String contentType();

    public abstract byte[] body();

    okhttp3.RequestBody toOkHttp() {
        String type = contentType();
        return okhttp3.RequestBody.create(body(), type == null ? null : MediaType.parse(type));
    }
}
