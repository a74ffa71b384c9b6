package app.analytics.core;

import java.io.IOException;
import java.util.List;

import analytics.report.RetryPolicy;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends one encoded report batch (deflated JSON) to the report address. A send that fails (no
 * answer, or an answer other than 2xx) is made again, RetryPolicy.maxRetries more times at most.
 */
public final class CodecTask implements PriorityTask {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    public final byte[] body;
    public final String url;
    public final String channelId;
    public final String serviceTag;
    public final String requestTag;
    public final List events;

    public CodecTask(byte[] body, String url, String channelId, String serviceTag, String requestTag, List events) {
        this.body = body;
        this.url = url;
        this.channelId = channelId;
        this.serviceTag = serviceTag;
        this.requestTag = requestTag;
        this.events = events;
    }

    @Override
    public void run() {
        send(url, body, MediaType.get("application/octet-stream"));
    }

    /** Whether the body was taken, after the retries that the policy allows. */
    public static boolean send(String url, byte[] body, MediaType type) {
        int retries = new RetryPolicy().maxRetries;
        for (int attempt = 0; attempt <= retries; attempt++) {
            Request request = new Request.Builder().url(url).post(RequestBody.create(body, type)).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    return true;
                }
            } catch (IOException e) {
                // sent again below, while retries are left
            }
        }
        return false;
    }
}
