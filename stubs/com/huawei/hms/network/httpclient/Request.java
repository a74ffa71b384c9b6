// Stand-in for the HMS Network Kit's Request: url, method, headers and body of one call, turned
// into an OkHttp request.
package com.huawei.hms.network.httpclient;

import java.util.ArrayList;
import java.util.List;

public class Request {
    final String url;
    final String method;
    final List<String[]> headers;
    final RequestBody body;
    final String options;

    Request(Builder builder) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers;
        body = builder.body;
        options = builder.options;
    }

    public String getUrl() {
        return url;
    }

    // The call's options as the caller set them (a JSON object's text), or null.
    public String getOptions() {
        return options;
    }

    okhttp3.Request toOkHttp() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        for (String[] header : headers) {
            builder.addHeader(header[0], header[1]);
        }
        return builder.method(method, body == null ? null : body.toOkHttp()).build();
    }

    public static class Builder {
        private String url;
        private String method = "GET";
        private final List<String[]> headers = new ArrayList<>();
        private RequestBody body;
        private String options;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(new String[] {name, value});
            return this;
        }

        public Builder requestBody(RequestBody body) {
            this.body = body;
            return this;
        }

        public Builder options(String options) {
            this.options = options;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
