// Stand-in for the HMS Network Kit's RequestBodyProviders: a request body of text in a content
// type, sent as UTF-8.
package com.huawei.hms.network.base.common;

import com.huawei.hms.network.httpclient.RequestBody;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class RequestBodyProviders {
    public static RequestBody create(MediaType type, String content) {
        return new RequestBody() {
            @Override
            public String contentType() {
                return type == null ? null : type.toString();
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
        };
    }
}
