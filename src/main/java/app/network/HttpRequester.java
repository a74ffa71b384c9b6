/*
 * Builds and synchronously runs one HTTP request through the HMS network HttpClient.
 */
package app.network;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class HttpRequester {
    /**
     * header must be non-null, and each entry is added as given. A non-null body is sent as UTF-8
     * JSON and makes the request a POST; a null body gives a GET with no body. execute blocks
     * until the response arrives, and its IOException reaches the caller.
     */
    public static Response sendRequest(HttpClient httpClient, String url, HashMap<String, String> header, String body) throws IOException {
        Request.Builder requestBuild = httpClient.newRequest();
        requestBuild.url(url);
        HashMap<String, String> headerMap = header;

        Set<Map.Entry<String, String>> headerSet = headerMap.entrySet();
        for (Map.Entry<String, String> entry : headerSet) {
            requestBuild.addHeader(entry.getKey(), entry.getValue());
        }
        String requestType = "GET";
        if (body != null) {
            String reqBody = body;
            RequestBody jsonBody = new JsonRequestBody(reqBody);
            requestBuild.requestBody(jsonBody);
            requestType = "POST";
        }
        requestBuild.method(requestType);
        return httpClient.newSubmit(requestBuild.build()).execute();
    }
}
