/*
 * Runs one cloud AI effect job in several steps. setConfig stores the file path and feature type
 * and creates a 20-second client; start checks the network, the file and the busy state before
 * queuing work on TaskExecutor. uploadFile sends the file with a PUT on a 300-second client and,
 * on success, goes on to colorizeImage or startDetect, which call the business URL with fresh
 * headers. The int state and the volatile cancelled flag are shared with stop, which cancels
 * running calls through the dispatchers of httpClient and every upload client. Most failures go
 * through reportError, which resets state and notifies the listener, and recordResult, which
 * reports the time elapsed since start.
 */
package ai.effects2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import analytics.AppContextHolder;
import app.AppCredentials;
import bean.AiTaskConfig;
import bean.AiTaskResponse;
import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.util.LogSanitizer;
import app.grs.GrsUrlProvider;
import media.probe.CountryCodeProvider;
import request.AiTaskRequest;
import ssl.ContextTrustManager;
import ssl.SslFactoryProvider;
import stats.VideoEditorAi;
import verify.HostVerifier;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file and runs a cloud AI effect task on it.
 */
@SuppressLint("MissingPermission")
public final class AiEffectTask {
    /**
     * stop sets this before cancelling calls. The IOException handlers read it to tell a manual
     * cancel (result "09") from a network error, and then clear it. volatile makes a write from
     * the thread calling stop visible to a thread blocked in execute().
     */
    public volatile boolean cancelled;

    public String filePath = "";

    public String featureType = "";

    /**
     * Set by start and may stay null, so every use checks it first.
     */
    public ProgressCallback listener;

    /**
     * Created by setConfig; colorizeImage and startDetect use it without a null check, so
     * setConfig must run before them.
     */
    public OkHttpClient httpClient;

    public AiTaskConfig config;

    /**
     * stop calls set(0) on this without a null check, so setConfig must also run before stop.
     */
    public AtomicInteger requestCounter;

    /**
     * Upload clients are kept here so stop can cancel their calls; a CopyOnWriteArrayList lets
     * stop iterate while uploadFile adds to it.
     */
    public final CopyOnWriteArrayList<OkHttpClient> clients = new CopyOnWriteArrayList<>();
    public final HashMap<String, TimerTask> timers = new HashMap<>();
    public String modelRootPath = "";

    // 7 means idle; 2 is set while uploading and 3 while a request runs
    public int state = 7;
    /**
     * Set by start and read by recordResult, where zero means no duration is measured;
     * recordResult zeroes it after each report.
     */
    public long startTime;

    /**
     * If the context is null or getCanonicalPath throws, the prefix stays empty and modelRootPath
     * becomes only the separator plus "videoeditor-ai/".
     */
    public AiEffectTask(Context context) {
        String modelRootPath = "";
        if (context != null) {
            try {
                modelRootPath = context.getNoBackupFilesDir().getCanonicalPath();
            } catch (IOException e) {
                LogSanitizer.logDebug("getModelRootPath failed");
            }
        }
        this.modelRootPath = modelRootPath + File.separator + "videoeditor-ai/";
    }

    /**
     * Builds a new header map for each request. Cached credentials in AppContextHolder are
     * preferred, otherwise they are read from the context. A new random UUID gives each call its
     * own X-Request-ID, and the access token is fetched at call time.
     */
    public static HashMap<String, String> buildHeaders() {
        HashMap<String, String> jsonHeader = new HashMap<>();
        AppCredentials credentials;
        Context context = AppContextHolder.getInstance().context;

        if (AppContextHolder.getInstance().credentials != null) {
            credentials = AppContextHolder.getInstance().credentials;
        } else {
            credentials = AppCredentials.fromContext(context);
        }
        UUID requestId = UUID.randomUUID();

        jsonHeader.put("Content-Type", "application/json");
        jsonHeader.put("X-Request-ID", String.valueOf(requestId));
        jsonHeader.put("HMS-APPLICATION-ID", credentials.appId);
        jsonHeader.put("X-Package-Name", credentials.packageName);
        jsonHeader.put("X-Country-Code", new CountryCodeProvider(context).countryCode);
        jsonHeader.put("certFingerprint", credentials.certFingerprint);
        jsonHeader.put("Authorization", "Bearer " + AppContextHolder.getInstance().getAccessToken());
        jsonHeader.put("X-User-Agent", "X-User-Agent");
        jsonHeader.put("accept", "application/json");
        jsonHeader.put("X-SDK-Version", "1.9.0.300");
        return jsonHeader;
    }

    /**
     * If the custom SSL setup throws, the error is only logged and the builder keeps OkHttp's
     * default socket factory; the custom host verifier is applied either way. Retry on connection
     * failure is off, and one timeout value covers connect, read and write.
     */
    public static OkHttpClient createHttpClient(long timeoutSeconds) {
        Context context = AppContextHolder.getInstance().context;
        OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();
        try {
            okhttpClientBuilder.sslSocketFactory(SslFactoryProvider.create(context), new ContextTrustManager(context));
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException | IllegalAccessException | KeyManagementException e) {
            LogSanitizer.logDebug(e.getMessage());
        }
        okhttpClientBuilder.hostnameVerifier(new HostVerifier()).retryOnConnectionFailure(false);
        okhttpClientBuilder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS).writeTimeout(timeoutSeconds,
                        TimeUnit.SECONDS);
        return okhttpClientBuilder.build();
    }

    /**
     * The task returns to idle (7) and the cancel flag is cleared before the listener runs, so a
     * listener that calls start again from onFailure passes the busy check.
     */
    public final void reportError(int code, String message) {
        state = 7;
        clearCancel();
        if (this.listener != null) {
            LogSanitizer.logDebug("onError, error code: " + code + ", error message: " + message);
            this.listener.onFailure(code, message);
        }
    }

    /**
     * Records the start time for recordResult, then refuses to run without network (20106, "06"),
     * with an empty filePath (20123, "05") or when state is not idle (20124, "27"), checked in
     * that order. The busy case calls the listener directly instead of reportError, so the running
     * task's state is left untouched. Otherwise it clears cancelled and queues the work on
     * TaskExecutor.
     */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public final void start(ProgressCallback callback) {
        long start = System.currentTimeMillis();
        startTime = start;
        this.listener = callback;
        if (!MediaUtils.isNetworkConnected()) {
            LogSanitizer.logWarning("start failed , no network");
            reportError(20106, "no network");
            recordResult("06");
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            reportError(20123, "file is empty, detect fail");
            recordResult("05");
            return;
        }
        NetworkMonitor networkMonitor = new NetworkMonitor();
        if (state != 7) {
            if (this.listener != null) {
                this.listener.onFailure(20124, "engine busy, please wait");
            }
            recordResult("27");
            return;
        }
        cancelled = false;
        TaskExecutor.getInstance().execute(new androidx.core.widget.b_2(this, 4));
    }

    /**
     * Copies the path and type from the config and creates the 20-second client and a zeroed
     * request counter that the other methods rely on.
     */
    public final void setConfig(AiTaskConfig config) {
        this.filePath = config.filePath;
        this.featureType = config.featureType;
        this.config = config;
        httpClient = createHttpClient(20L);
        requestCounter = new AtomicInteger(0);
    }

    /**
     * Runs synchronously on the caller's thread. It marks the task as running a request (3), sends
     * the JSON of a new AiTaskRequest to the colorize path on the business URL, and blocks in
     * execute().
     */
    public final void colorizeImage() {
        state = 3;
        String baseUrl = "/v1/videoeditor/graphics/image/colorize";
        String url = MediaUtils.normalizeUrl(GrsUrlProvider.getBusinessUrl(
                AppContextHolder.getInstance().context) + baseUrl);
        String requestBody = new Gson().toJson(new AiTaskRequest());
        Request okHttpRequest = MediaUtils.buildOkHttpRequest(url, requestBody, buildHeaders());
        try {
            Response response = httpClient.newCall(okHttpRequest).execute();
            if (response.isSuccessful() && response.body() != null) {
                String responseBody = response.body().string();
                AiTaskResponse responseEntity = new Gson().fromJson(responseBody, AiTaskResponse.class);
                if (responseEntity != null) {
                    reportError(20124, "imageColorize, response error");
                    recordResult("26");
                } else {
                    reportError(20124, "imageColorize, response error");
                    recordResult("26");
                }
            } else {
                reportError(20124, "image colorize, " + response.message());
                recordResult("26");
            }
        } catch (IOException e) {
            // An IOException after stop set cancelled counts as a manual cancel and records "09";
            // any other IOException records "26".
            if (cancelled) {
                reportError(20124, "imageColorize manual cancel:" + e.getMessage());
                cancelled = false;
                recordResult("09");
            } else {
                reportError(20124, "imageColorize network error:" + e.getMessage());
                recordResult("26");
            }
        }
    }

    /**
     * When the task is idle, it only resets the counter and sends a message. Otherwise it sets
     * cancelled before cancelAll, so the IOException raised in the blocked thread is classed as a
     * manual cancel. It then cancels the calls of the main client and every upload client and
     * drops the upload clients.
     */
    public final void stop() {
        LogSanitizer.logInfo("stop engine");
        requestCounter.set(0);
        if (state == 7) {
            if (listener != null) {
                listener.onMessage("current engine is idle");
            }
            return;
        }
        cancelled = true;
        if (httpClient != null) {
            httpClient.dispatcher().cancelAll();
        }

        if (clients.size() != 0) {
            for (OkHttpClient client : clients) {
                client.dispatcher().cancelAll();
            }
            clients.clear();
        }
        TimerTask timer = timers.get(null);
        if (timer != null) {
            timer.cancel();
            timers.remove(null);
        }
        //进行取消，如果在检测中，因为一直在轮询结果，所以要调取消。其他情况下直接释放掉，不然导致下次不能检测
        if ((state != 3 && state != 4 && state != 5) || TextUtils.equals("ai-smile", featureType)) {
            state = 7;
            if (listener != null) {
                listener.onMessage("success");
            }
        } else {
            TaskExecutor.getInstance().execute(new androidx.core.widget.c_2(this, 4));
        }
    }

    /**
     * Sends the start request for featureType, with the path from getApiPath at stage 1. The JSON
     * body is built only for the three listed features; any other type sends an empty string. A
     * failed status, a missing body or a null parsed entity each report 20124 and record "26".
     */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public final void startDetect() {
        long detectStart = System.currentTimeMillis();
        if (!MediaUtils.isNetworkConnected()) {
            LogSanitizer.logWarning("startDetect failed , no network");
            reportError(20106, "no network");
            recordResult("06");
            return;
        }
        state = 3;
        String url = MediaUtils.normalizeUrl(GrsUrlProvider.getBusinessUrl(
                AppContextHolder.getInstance().context) + getApiPath(featureType, 1));
        String requestBody = "";
        if (TextUtils.equals("face-reenact", featureType) || TextUtils.equals("ai-colorize", featureType)
                || TextUtils.equals("ai-smile", featureType)) {
            requestBody = new Gson().toJson(new AiTaskRequest());
        }
        try {
            Response response = httpClient.newCall(
                    MediaUtils.buildOkHttpRequest(url, requestBody, buildHeaders())).execute();
            if (!response.isSuccessful() || response.body() == null) {
                reportError(20124, response.message());
                recordResult("26");
                return;
            }
            String responseBody = response.body().string();
            AiTaskResponse responseEntity = new Gson().fromJson(responseBody, AiTaskResponse.class);
            if (responseEntity == null) {
                reportError(20124, "response error");
                recordResult("26");
                return;
            }
            // no result code is taken from the response, so the detection ends here
            reportError(20124, null);
            state = 7;
        } catch (IOException e) {
            if (cancelled) {
                reportError(20124, "start detect manual cancel, " + e.getMessage());
                cancelled = false;
                recordResult("09");
            } else {
                reportError(20124, "start detect network error, " + e.getMessage());
                recordResult("26");
            }
        }
    }

    /**
     * Returns the service path of a feature; stage 1 starts, 2 fetches the result and 3 cancels the task.
     */
    public static String getApiPath(String featureType, int stage) {
        switch (featureType) {
            case "ai-colorize":
                if (stage == 1) {
                    return "/v1/videoeditor/graphics/video/aicolorize/start";
                }
                if (stage == 2) {
                    return "/v1/videoeditor/graphics/video/aicolorize/result";
                }
                if (stage == 3) {
                    return "/v1/videoeditor/graphics/video/aicolorize/cancel";
                }
                break;
            case "face-reenact":
                if (stage == 1) {
                    return "/v1/videoeditor/graphics/image/facereenact/start";
                }
                if (stage == 2) {
                    return "/v1/videoeditor/graphics/image/facereenact/result";
                }
                if (stage == 3) {
                    return "/v1/videoeditor/graphics/image/facereenact/cancel";
                }
                break;
            case "ai-smile":
                if (stage == 1) {
                    return "/v1/videoeditor/graphics/image/aismile/start";
                }
                if (stage == 2) {
                    return "/v1/videoeditor/graphics/image/aismile/result";
                }
                if (stage == 3) {
                    return "/v1/videoeditor/graphics/image/aismile/cancel";
                }
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * Creates the directory, or the file when that fails, and returns its canonical path.
     */
    public static String createPath(String path) {
        File file = new File(path);
        if (!file.mkdirs()) {
            try {
                if (file.createNewFile()) {
                    LogSanitizer.logWarning("already exist");
                }
            } catch (IOException e) {
                LogSanitizer.logDebug("create file error: ");
            }
        }
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            LogSanitizer.logDebug("getCanonicalPath error");
            return "";
        }
    }

    /**
     * Uploads the file with a PUT through its own 300-second client, which is registered in
     * clients so stop can cancel it. Header entries with a null key or value are skipped, so none
     * reach Headers.Builder.
     */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public final void uploadFile(File file, String url, HashMap<String, String> headers,
                                 String mimeType) {
        if (!MediaUtils.isNetworkConnected()) {
            LogSanitizer.logWarning("uploadFile failed , no network");
            reportError(20106, "no network");
            recordResult("06");
            return;
        }

        final long uploadStart = System.currentTimeMillis();
        state = 2;
        OkHttpClient uploadClient = createHttpClient(300L);
        clients.add(uploadClient);
        final Headers.Builder headerBuilder = new Headers.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if ((key != null) && (value != null)) {
                headerBuilder.add(key, value);
            }
        }
        OkHttpRequestBody okHttpRequestBody =
                new OkHttpRequestBody(RequestBody.create(MediaType.parse(mimeType), file),
                        new androidx.media3.common.b0_2(this, 5));
        Request request =
                new Request.Builder().headers(headerBuilder.build()).url(url).put(okHttpRequestBody).build();
        try {
            Response response = uploadClient.newCall(request).execute();
            // A successful upload goes straight on to the next request on the same thread:
            // "ai-colorize-image" goes to colorizeImage, and every other feature goes to
            // startDetect.
            if (response.isSuccessful()) {
                final long callbackStart = System.currentTimeMillis();
                if (TextUtils.equals("ai-colorize-image", featureType)) {
                    colorizeImage();
                } else {
                    startDetect();
                }
            } else {
                reportError(20124, response.message());
                recordResult("26");
            }
        } catch (IOException e) {
            // A manual cancel needs both stop's flag and OkHttp's "Canceled" message. For example,
            // a timeout that happens after stop was called still records "26".
            if (TextUtils.equals("Canceled", e.getMessage()) && cancelled) {
                reportError(20124, "upload file manual cancel, " + e.getMessage());
                cancelled = false;
                recordResult("09");
            } else {
                reportError(20124, "upload file network error, " + e.getMessage());
                recordResult("26");
            }
            clearCancel();
        }
    }

    /**
     * Empty codes are ignored. The duration is measured from startTime: a start at 1000 ms and a
     * result at 4500 ms report 3500. startTime is then zeroed, so a second report before the next
     * start reports 0. Feature types other than the four listed send no report but still zero
     * startTime.
     */
    public final void recordResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        long consumeTime = 0;
        if (startTime != 0) {
            consumeTime = System.currentTimeMillis() - startTime;
        }
        if (TextUtils.equals("ai-smile", featureType)) {
            VideoEditorAi.reportResult(consumeTime, filePath, "AiHumanSmile_HumanSmile", result);
        } else if (TextUtils.equals("face-reenact", featureType)) {
            VideoEditorAi.reportResult(consumeTime, filePath, "AiHumanReenact_HumanReenact",
                    result);
        } else if (TextUtils.equals("ai-colorize", featureType) || TextUtils.equals(
                "ai-colorize-image", featureType)) {
            VideoEditorAi.reportResult(consumeTime, filePath, "AiColor_Color", result);
        }
        startTime = 0;
    }

    public final void clearCancel() {
        if (cancelled) {
            cancelled = false;
        }
    }
}
