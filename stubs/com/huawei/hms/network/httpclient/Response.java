// Stand-in for the HMS Network Kit's Response: code, headers and body of an answered call, over
// OkHttp's response. A successful call's body is getBody(); any other call's is getErrorBody().
package com.huawei.hms.network.httpclient;

import java.io.Closeable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Response<T> implements Closeable {
    private final okhttp3.Response response;
    private final T body;

    Response(okhttp3.Response response, T body) {
        this.response = response;
        this.body = body;
    }

    public int getCode() {
        return response.code();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public T getBody() {
        return isSuccessful() ? body : null;
    }

    public ResponseBody getErrorBody() {
        return isSuccessful() ? null : new ResponseBody(response.body());
    }

    public Map<String, List<String>> getHeaders() {
        Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String name : response.headers().names()) {
            headers.put(name, response.headers(name));
        }
        return headers;
    }

    @Override
    public void close() {
        response.close();
    }
}
