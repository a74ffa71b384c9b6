package ai.effects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;

import app.materials.CountryCodeProvider;
import app.render2.DispatchRunnable;
import cloud.AiCloudListener;
import cloud.AiCloudRequest;
import cloud.AiCloudResponse;
import cloud.KeyValidator;
import cloud.ProgressRequestBody;
import analytics.AppContextHolder;
import core.AppCredentials;
import app.util6.LogUtils;
import net.AppHostnameVerifier;
import render2.JsonRequestFactory;
import requests.CloudTaskBody;
import security.ContextTrustManager;
import security.SslSocketFactoryProvider;
import analytics.Analytics;
import storage.StoragePaths;
import tasks.TaskRunnable;
import time.EditorUtils;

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
 * Runs one cloud AI task per instance. state is the engine phase: 7 idle, 2 uploading, 3 after a
 * start request is sent. start() refuses work unless the state is 7.
 */
@SuppressLint("MissingPermission")
public final class AiCloudClient {

    public final String inputPath;
    public final String featureName;
    public final String appId;
    public final AiCloudRequest request;
    public AiCloudListener listener;
    public final AtomicInteger requestCounter;
    public long startTime;
    // 7 marks the engine as idle
    public int state = 7;
    public final OkHttpClient httpClient;
    /**
     * Copy-on-write so stop() can iterate while an upload thread adds its client.
     */
    public final CopyOnWriteArrayList<OkHttpClient> activeClients = new CopyOnWriteArrayList<>();
    public final HashMap<String, TimerTask> timers = new HashMap<>();

    /**
     * Volatile because stop() sets it on the caller's thread while the worker thread reads it in
     * its catch blocks.
     */
    public volatile boolean cancelled;

    public static final String cloudDir;
    static {
        String filesDir = String.valueOf(HVEEditorLibraryApplication.c.getFilesDir());
        String separator = File.separator;
        StoragePaths.getInstance();
        cloudDir = filesDir + separator + StoragePaths.getUserDir() + "content/aicloud/";
    }

    public AiCloudClient(AiCloudRequest cloudRequest) {
        this.inputPath = cloudRequest.inputPath;
        this.featureName = cloudRequest.featureName;
        this.request = cloudRequest;
        this.appId = cloudRequest.appId;
        // A 20-second client for JSON calls. Uploads build their own 300-second client.
        httpClient = buildHttpClient(20L);
        requestCounter = new AtomicInteger(0);
    }

    /**
     * Applies the same timeout to connect, read and write. Retries are disabled, so a dropped
     * connection surfaces as an IOException instead of the request being replayed.
     */
    public static OkHttpClient buildHttpClient(long timeoutSeconds) {
        Context context = AppContextHolder.getInstance().context;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            builder.sslSocketFactory(SslSocketFactoryProvider.getSocketFactory(context), new ContextTrustManager(context));
            return builder.
                    hostnameVerifier(new AppHostnameVerifier()).retryOnConnectionFailure(false)
                    .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .build();
        } catch (IOException | NoSuchAlgorithmException | CertificateException |
                 KeyStoreException | IllegalAccessException | KeyManagementException e) {
            LogUtils.logInfo(e.getMessage());
        }
        return builder.
                hostnameVerifier(new AppHostnameVerifier()).retryOnConnectionFailure(false)
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Builds a fresh map with a new random X-Request-ID on every call. Credentials come from the
     * holder, else are read from the context.
     */
    public static HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        AppContextHolder instance = AppContextHolder.getInstance();
        AppCredentials credentials = AppContextHolder.getInstance().credentials != null ? AppContextHolder.getInstance().credentials
                : AppCredentials.fromContext(instance.context);
        UUID requestId = UUID.randomUUID();
        headers.put("Content-Type", "application/json");
        headers.put("X-Request-ID", requestId + "");
        headers.put("HMS-APPLICATION-ID", credentials.appId);
        headers.put("X-Package-Name", credentials.packageName);
        headers.put("X-Country-Code", new CountryCodeProvider(instance.context).countryCode);
        headers.put("certFingerprint", credentials.certFingerprint);
        headers.put("Authorization", "Bearer " + AppContextHolder.getInstance().getAccessToken());
        headers.put("X-User-Agent", "X-User-Agent");
        headers.put("accept", "application/json");
        headers.put("X-SDK-Version", "1.9.0.300");
        return headers;
    }

    /**
     * Always returns the engine to idle and clears cancelled before notifying. This lets a
     * listener start again from onError. With no listener, only the state changes.
     */
    public final void reportError(int code, String message) {
        state = 7;
        if (cancelled) {
            cancelled = false;
        }
        if (listener != null) {
            LogUtils.logInfo("onError, error code: " + code + ", error message: " + message);
            listener.onError(code, message);
        }
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public final void uploadFile(final String filePath, File file, String url, HashMap<String, String> headers, String contentType) {
        if (!com.huawei.hms.videoeditor.sdk.p.b_2.a()) {
            LogUtils.logError("uploadFile failed , no network");
            reportError(20106, "no network");
            reportResult("06");
            return;
        }
        state = 2;
        final OkHttpClient uploadClient = buildHttpClient(300L);
        // Registered so stop() can cancel the in-flight upload.
        activeClients.add(uploadClient);
        Headers.Builder headersBuilder = new Headers.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // OkHttp's Headers.Builder rejects null names and values, so such entries are skipped.
            if (key == null || value == null) {
                continue;
            }
            headersBuilder.add(key, value);
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse(contentType), file);
        ProgressRequestBody progressBody = new ProgressRequestBody(fileBody, new androidx.media3.exoplayer.offline.m_2(this, 4));
        Request uploadRequest = new Request.Builder().headers(headersBuilder.build()).url(url).put(progressBody).build();
        try {
            Response uploadResponse = uploadClient.newCall(uploadRequest).execute();
            boolean success = uploadResponse.isSuccessful();
            if (success) {
                if (TextUtils.equals("ai-colorize-image", featureName)) {
                    colorizeImage(filePath);
                } else {
                    startDetect(filePath);
                }
            } else {
                String msg = uploadResponse.message();
                reportError(20124, msg);
                reportResult("26");
            }
        } catch (IOException e) {
            // OkHttp fails a cancelled call with "Canceled". Together with the flag, this
            // separates a user stop ("09") from a network error ("26").
            if (TextUtils.equals(e.getMessage(), "Canceled") && cancelled) {
                reportError(20124, EditorUtils.appendIoMessage(e, EditorUtils.newStringBuilder("upload file manual cancel, ")));
                cancelled = false;
                reportResult("09");
            } else {
                reportError(20124, EditorUtils.appendIoMessage(e, EditorUtils.newStringBuilder("upload file network error, ")));
                reportResult("26");
            }
            if (cancelled) {
                cancelled = false;
            }
        }
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public final void start(AiCloudListener listener) {
        startTime = System.currentTimeMillis();
        this.listener = listener;
        cancelled = false;
        if (!com.huawei.hms.videoeditor.sdk.p.b_2.a()) {
            LogUtils.logError("start failed , no network");
            reportError(20106, "no network");
            reportResult("06");
            return;
        }
        if (TextUtils.isEmpty(inputPath)) {
            reportError(20123, "file is empty, detect fail");
            reportResult("05");
            return;
        }
        new KeyValidator();
        if (state != 7) {
            reportError(20124, "engine busy, please wait");
            reportResult("27");
            return;
        }
        com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.b(new TaskRunnable(this, 5));
    }

    public final void stop() {
        LogUtils.logWarning("stop engine");
        // Clears the request counter even when the engine is already idle.
        requestCounter.set(0);
        // When idle there is nothing to cancel; the listener is only told onCancel.
        if (state == 7) {
            if (listener != null) {
                listener.onCancel();
            }
            return;
        }
        // Set before cancelling the calls, so the failing requests' catch blocks see it and report
        // a manual cancel.
        cancelled = true;
        if (httpClient != null) {
            httpClient.dispatcher().cancelAll();
        }
        if (activeClients.size() != 0) {
            for (OkHttpClient client : activeClients) {
                client.dispatcher().cancelAll();
            }
            activeClients.clear();
        }
        TimerTask timerTask = timers.get(null);
        if (timerTask != null) {
            timerTask.cancel();
            timers.remove(null);
        }
        // In states 3 to 5, except for ai-smile, the cancel is finished on a background task.
        // Otherwise the engine goes idle and onCancel fires at once.
        if ((state == 3 || state == 4 || state == 5)
                && !TextUtils.equals("ai-smile", featureName)) {
            com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.b(new DispatchRunnable(this, 2));
        } else {
            state = 7;
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * Posts the path and request params to the colorize endpoint and moves the engine to state 3.
     */
    public final void colorizeImage(String path) {
        state = 3;
        String baseUrl = EditorUtils.getBusinessUrl(AppContextHolder.getInstance().context);
        String url = EditorUtils.normalizeUrl(baseUrl + "/v1/videoeditor/graphics/image/colorize");
        CloudTaskBody requestBody = new CloudTaskBody(path, request.params);
        String json = new Gson().toJson(requestBody);
        try {
            Response response = httpClient.newCall(JsonRequestFactory.create(url, json, buildHeaders())).execute();
            // A non-2xx status or a missing body reports 20124 with sub-event "26".
            if (!(response.isSuccessful() && response.body() != null)) {
                reportError(20124, "image colorize, " + response.message());
                reportResult("26");
                return;
            }
            String responseStr = response.body().string();
            AiCloudResponse cloudResponse = new Gson().fromJson(responseStr, AiCloudResponse.class);
            if (cloudResponse == null) {
                reportError(20124, "imageColorize, response error");
                reportResult("26");
                return;
            }
            reportError(20124, "imageColorize, response error");
            reportResult("26");
        } catch (IOException e) {
            // A cancelled flag turns the IOException into a manual cancel ("09"); otherwise it is
            // a network error ("26").
            if (cancelled) {
                reportError(20124, EditorUtils.appendIoMessage(e, EditorUtils.newStringBuilder("imageColorize manual cancel:")));
                cancelled = false;
                reportResult("09");
            } else {
                reportError(20124, EditorUtils.appendIoMessage(e, EditorUtils.newStringBuilder("imageColorize network error:")));
                reportResult("26");
            }
        }
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public final void startDetect(String elementUrl) {
        if (!com.huawei.hms.videoeditor.sdk.p.b_2.a()) {
            LogUtils.logError("startDetect failed , no network");
            reportError(20106, "no network");
            reportResult("06");
            return;
        }
        state = 3;
        String baseUrl = EditorUtils.getBusinessUrl(AppContextHolder.getInstance().context);
        // apiType 1 selects the start endpoint. An unknown feature yields an empty path, so the
        // URL is the base URL alone.
        String apiPath = getApiPath(featureName, 1);
        String url = EditorUtils.normalizeUrl(baseUrl + apiPath);
        try {
            String body;
            // Only these three features send the element URL and params. Every other feature posts
            // an empty body.
            if (TextUtils.equals("face-reenact", featureName)
                    || TextUtils.equals("ai-colorize", featureName)
                    || TextUtils.equals("ai-smile", featureName)) {
                CloudTaskBody requestBody = new CloudTaskBody(elementUrl, request.params);
                body = new Gson().toJson(requestBody);
            } else {
                body = "";
            }
            Response response = httpClient.newCall(JsonRequestFactory.create(url, body, buildHeaders())).execute();
            if (!(response.isSuccessful() && response.body() != null)) {
                reportError(20124, response.message());
                reportResult("26");
                return;
            }
            String responseStr = response.body().string();
            AiCloudResponse cloudResponse = new Gson().fromJson(responseStr, AiCloudResponse.class);
            if (cloudResponse == null) {
                reportError(20124, "response error");
                reportResult("26");
                return;
            }
            String taskId = null;
            String taskStatus = null;
            if (TextUtils.isEmpty(taskId)) {
                reportError(20124, taskId);
                state = 7;
                return;
            } else if (!"0".equals(taskStatus)) {
                if (TextUtils.equals("2002", taskStatus)) {
                    if (listener != null) {
                        reportError(20123, taskStatus);
                    }
                    reportResult("29");
                    state = 7;
                    return;
                } else if (TextUtils.equals("2018", taskStatus)) {
                    if (listener != null) {
                        reportError(20124, taskStatus);
                    }
                    reportResult("34");
                    state = 7;
                    return;
                } else if (TextUtils.equals("2005", taskStatus)) {
                    if (listener != null) {
                        reportError(20103, taskStatus);
                    }
                    reportResult("23");
                    state = 7;
                    return;
                }
            }
            if (TextUtils.equals(taskId, "0")) {
                reportError(20124, "response error");
                reportResult("26");
            }
        } catch (IOException e) {
            if (cancelled) {
                reportError(20124, EditorUtils.appendIoMessage(e, EditorUtils.newStringBuilder("start detect manual cancel, ")));
                cancelled = false;
                reportResult("09");
            } else {
                reportError(20124, EditorUtils.appendIoMessage(e, EditorUtils.newStringBuilder("start detect network error, ")));
                reportResult("26");
            }
        }
    }

    // apiType: 1 start, 2 result, 3 cancel
    public static String getApiPath(String featureType, int apiType) {
        switch (featureType) {
            case "ai-colorize":
                switch (apiType) {
                    case 1:
                        return "/v1/videoeditor/graphics/video/aicolorize/start";
                    case 2:
                        return "/v1/videoeditor/graphics/video/aicolorize/result";
                    case 3:
                        return "/v1/videoeditor/graphics/video/aicolorize/cancel";
                }
            case "face-reenact":
                switch (apiType) {
                    case 1:
                        return "/v1/videoeditor/graphics/image/facereenact/start";
                    case 2:
                        return "/v1/videoeditor/graphics/image/facereenact/result";
                    case 3:
                        return "/v1/videoeditor/graphics/image/facereenact/cancel";
                }
            case "ai-smile":
                switch (apiType) {
                    case 1:
                        return "/v1/videoeditor/graphics/image/aismile/start";
                    case 2:
                        return "/v1/videoeditor/graphics/image/aismile/result";
                    case 3:
                        return "/v1/videoeditor/graphics/image/aismile/cancel";
                }
        }
        return "";
    }

    /**
     * Returns the canonical path of the directory, or an empty string if it cannot be resolved.
     */
    public static String ensureDirectory(String path) {
        File dir = new File(path);
        boolean ok = dir.mkdirs();
        if (!ok) {
            try {
                if (dir.createNewFile()) {
                    LogUtils.logError("already exist");
                }
            } catch (IOException e) {
                LogUtils.logInfo("create file error: ");
            }
        }
        try {
            return dir.getCanonicalPath();
        } catch (IOException e) {
            LogUtils.logInfo("getCanonicalPath error");
            return "";
        }
    }

    /**
     * Empty sub-events are ignored. startTime is zeroed after each report, so only the first
     * report after start() carries real elapsed time; later ones report 0. Features other than the
     * four named here send nothing but still zero startTime.
     */
    public final void reportResult(String subEvent) {
        if (TextUtils.isEmpty(subEvent)) {
            return;
        }
        long duration = startTime == 0 ? 0 : System.currentTimeMillis() - startTime;
        if (TextUtils.equals("ai-smile", featureName)) {
            String eventId = "AiHumanSmile_HumanSmile";
            Analytics.reportDuration(duration, inputPath, eventId, subEvent);
        } else if (TextUtils.equals("face-reenact", featureName)) {
            String eventId = "AiHumanReenact_HumanReenact";
            Analytics.reportDuration(duration, inputPath, eventId, subEvent);
        } else if (TextUtils.equals("ai-colorize", featureName) || TextUtils.equals("ai-colorize-image", featureName)) {
            String eventId = "AiColor_Color";
            Analytics.reportDuration(duration, inputPath, eventId, subEvent);
        }
        startTime = 0;
    }

}
