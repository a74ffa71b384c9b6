/*
 * Sends one HTTP request through the given HttpClient and returns its Response, using POST with a
 * JSON body when requestBody is non-null and GET otherwise; an IOException from execution reaches
 * the caller.
 */
package net.jalvovia;

import com.huawei.hms.network.base.common.MediaType;
import com.huawei.hms.network.base.common.RequestBodyProviders;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.Submit;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class HttpRequestSender {

    public static Response sendRequest(HttpClient client, String url, HashMap<String, String> ClientHeaders, String requestBody) throws IOException {
        Request.Builder requestBuilder = client.newRequest();
        requestBuilder.url(url);
        // ClientHeaders must be non-null; each entry becomes one header, added in the map's
        // iteration order.
        if (!ClientHeaders.isEmpty()) {
            for (Map.Entry<String, String> entry : ClientHeaders.entrySet()) {
                String headerKey = entry.getKey();
                String headerValue = entry.getValue();
                requestBuilder.addHeader(headerKey, headerValue);
            }
        }
        // An empty string still produces a POST with an empty JSON body; only null selects GET.
        if (requestBody != null) {
            RequestBody body = RequestBodyProviders.create(MediaType.parse("application/json; charset=utf-8"), requestBody);
            requestBuilder.method("POST");
            requestBuilder.requestBody(body);
        } else {
            requestBuilder.method("GET");
        }
        Submit submit = client.newSubmit(requestBuilder.build());
        return submit.execute();
    }
}
