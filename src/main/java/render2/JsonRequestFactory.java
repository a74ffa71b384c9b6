/*
 * Builds OkHttp requests with headers copied from a map. The body argument alone decides between
 * GET and POST.
 */
package render2;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the cloud AI client's requests: a GET when there is no body, else a POST of the JSON body,
 * each with the given headers.
 */
public final class JsonRequestFactory {
    public static Request create(String url, String json, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Entries with a null key or value are skipped, and header replaces any earlier value
            // under the same name.
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        // Any non-null json, even an empty one, gives a POST.
        if (json == null) {
            return builder.get().build();
        }
        // The string is sent as UTF-8, as the media type's charset says.
        return builder.post(RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"))).build();
    }
}
