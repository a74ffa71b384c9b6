/*
 * Both calls run synchronously on the caller's thread through one shared client, so they must not
 * run on the main thread. post hands the open response to the caller, while download closes its
 * own.
 */
package modelquery2;

import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Sends the model query and fetches model files over OkHttp.
 */
public final class ModelQuerySender {
    /**
     * One client serves every call, so its connection pool and threads are reused.
     */
    public static final OkHttpClient client = new OkHttpClient();

    /**
     * Posts the JSON body with the given headers; the answer keeps its status code and body.
     */
    public static Response<ResponseBody> post(String url, Map<String, String> headers, String body) throws IOException {
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(body, MediaType.parse("application/json")));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header replaces an earlier value of the same name, so each key gives one header.
            builder.header(header.getKey(), header.getValue());
        }
        // Any status comes back as an answer; only a failed connection throws.
        okhttp3.Response response = client.newCall(builder.build()).execute();
        // The body is not closed here, so whoever reads the returned response must close it.
        return new Response<>(response, new ResponseBody(response.body()));
    }

    /**
     * Writes the file at url to target; a status other than 2xx is an IOException.
     */
    public static void download(String url, File target) throws IOException {
        try (okhttp3.Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("download failed: " + response.code());
            }
            try (InputStream in = response.body().byteStream()) {
                // The parent folder must already exist. An existing file is overwritten, and an
                // error during the copy can leave it partly written.
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
