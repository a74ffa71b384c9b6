// Stands in for the HMS Network Kit file manager's client, as the separation upload uses it: it
// sends a file to an address with the given method and headers, through OkHttp.
package filetransfer;

import android.content.Context;

import com.huawei.hms.network.file.api.GlobalRequestConfig;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class FileClient {
    private final OkHttpClient http = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();
    public final GlobalRequestConfig globalConfig;

    public FileClient(Builder builder, Context context) {
        this.globalConfig = builder.globalConfig;
    }

    /**
     * Sends the file to url; an answer other than 2xx is an IOException.
     */
    public void upload(String url, String method, Map<String, String> headers, Map<String, List<String>> multiHeaders,
            File file) throws IOException {
        Request.Builder request = new Request.Builder().url(url)
                .method(method == null ? "PUT" : method, RequestBody.create(file, MediaType.parse("application/octet-stream")));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
        for (Map.Entry<String, List<String>> header : multiHeaders.entrySet()) {
            for (String value : header.getValue()) {
                if (value != null) {
                    request.addHeader(header.getKey(), value);
                }
            }
        }
        try (Response response = http.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("upload failed: " + response.code());
            }
        }
    }

    public static final class Builder {
        public GlobalRequestConfig globalConfig;

        public Builder(int kind) {
        }
    }
}
