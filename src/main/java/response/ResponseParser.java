/*
 * Builds the request from getUrl plus the event's opName and from buildParams. A GET puts the
 * parameters in a URL-encoded query, and any other method sends them as the body. It sends the
 * request on a new HttpClient with the configured timeouts and returns parseResponse of the body,
 * decoded as UTF-8. A non-success status becomes a NetworkException carrying the status code and
 * the error body, which BaseRequestTask passes to notifyError.
 */
package response;

import com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport.constants.HttpMethod;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.videoeditor.common.network.http.ability.component.exception.NetworkException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.net.request2.BaseHttpRequest;
import app.net.request2.RequestEvent;
import app.network.HttpRequester;
import app.network.NetworkTimeouts;
import app.util6.ParamMap;
import request.Request2;
import request.Response2;

/**
 * A request to the service at getBaseUrl: the event's opName is its path, buildParams its
 * parameters (the query of a GET, the JSON body of a POST), and parseResponse reads the answer.
 */
public abstract class ResponseParser extends BaseHttpRequest<RequestEvent, Response2> {
    public abstract String getBaseUrl();

    public abstract ParamMap buildParams(RequestEvent event);

    public abstract Response2 parseResponse(String body);

    /**
     * The User-Agent header the request carries; none when null.
     */
    public String getUserAgent() {
        return null;
    }

    @Override
    public String getUrl() {
        return getBaseUrl();
    }

    @Override
    public final Response2 execute(Request2 request) throws IOException {
        // Throws ClassCastException if the request is not a RequestEvent.
        RequestEvent event = (RequestEvent) request;
        ParamMap params = buildParams(event);
        // Joined with no separator, so either the base must end with a slash or opName must begin
        // with one.
        String url = getUrl() + event.opName;
        String body = null;
        if (getHttpMethod() == HttpMethod.GET) {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) params.values).entrySet()) {
                // Writes ? before the first pair and & before each later one, in the map's
                // iteration order. For example, {a: "x y", b: 1} gives ?a=x+y&b=1, since form
                // encoding turns a space into +. An empty map adds no ? at all.
                query.append(query.length() == 0 ? '?' : '&').append(encode(entry.getKey()))
                        .append('=').append(encode(entry.getValue()));
            }
            url += query;
        } else {
            // The body is the params' toString form.
            body = params.toString();
        }
        // A new client is built on every call.
        HttpClient client = new HttpClient.Builder().connectTimeout(NetworkTimeouts.connectTimeoutMs)
                .readTimeout(NetworkTimeouts.readTimeoutMs).writeTimeout(NetworkTimeouts.writeTimeoutMs).build();
        HashMap<String, String> headers = new HashMap<>();
        // getUserAgent is called twice, so an override must return the same value each time.
        if (getUserAgent() != null) {
            headers.put("User-Agent", getUserAgent());
        }
        // Try-with-resources closes the response even when a NetworkException or an exception from
        // parseResponse leaves the block.
        try (Response<ResponseBody> response = HttpRequester.sendRequest(client, url, headers, body)) {
            if (!response.isSuccessful()) {
                throw new NetworkException(response.getCode(),
                        new String(response.getErrorBody().bytes(), StandardCharsets.UTF_8));
            }
            // Always decoded as UTF-8, whatever charset the response declares.
            return parseResponse(new String(response.getBody().bytes(), StandardCharsets.UTF_8));
        }
    }

    private static String encode(Object value) throws UnsupportedEncodingException {
        // String.valueOf turns a null key or value into the text "null". UTF-8 is always
        // supported, so the checked exception never occurs here.
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}
