// Stand-in for the HMS Network Kit's ResponseBody, over OkHttp's.
package com.huawei.hms.network.httpclient;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class ResponseBody implements Closeable {
    final okhttp3.ResponseBody body;

    ResponseBody(okhttp3.ResponseBody body) {
        this.body = body;
    }

    public byte[] bytes() throws IOException {
        return body.bytes();
    }

    public InputStream getInputStream() {
        return body.byteStream();
    }

    public long getContentLength() {
        return body.contentLength();
    }

    @Override
    public void close() {
        body.close();
    }
}
