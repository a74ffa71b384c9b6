// Stand-in for the HMS Network Kit's RequestBody: a content type and the bytes it writes.
package com.huawei.hms.network.httpclient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.MediaType;

public abstract class RequestBody {
    public abstract String contentType();

    public abstract void writeTo(OutputStream out) throws IOException;

    okhttp3.RequestBody toOkHttp() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeTo(out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String type = contentType();
        return okhttp3.RequestBody.create(out.toByteArray(), type == null ? null : MediaType.parse(type));
    }
}
