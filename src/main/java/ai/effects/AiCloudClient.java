/*
 * Runs one cloud processing job for a local file as a chain of blocking HTTP calls. start() hands
 * getUploadFileInfo off as a task, which asks for an upload address with signed headers.
 * uploadFile then sends the file with PUT. After that, colorizeImage fetches a download address in
 * one request, while startDetect starts a server task whose id queryResult polls on a timer until
 * downloadResult writes the output under cloudDir. Each step sets state before its request;
 * reportError returns the engine to idle and reportResult sends an analytics sub-event timed from
 * start(). stop() sets cancelled and cancels in-flight calls, so the IOException handlers read
 * that flag to tell a manual cancel ("09") from a network error.
 */
package ai.effects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;

import ai.effects2.ProgressRequestBody;
import aicommon.CountryCodeProvider;
import app.grs.GrsUrlProvider;
import cloud.AiCloudListener;
import cloud.AiCloudRequest;
import cloud.AiCloudResponse;
import cloud.KeyValidator;
import analytics.AppContextHolder;
import credentials.AppCredentials;
import app.util6.LogUtils;
import render2.JsonRequestFactory;
import requests.CloudTaskBody;
import ssl.ContextTrustManager;
import ssl.SslSupport;
import analytics.Analytics;
import time.EditorUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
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

import okio.Okio;

/**
 * Runs one cloud AI task per instance. state is the engine phase: 7 idle, 1 asking for the upload
 * address, 2 uploading, 3 after a start request is sent, 4 querying the result, 5 downloading it.
 * start() refuses work unless the state is 7.
 */
@SuppressLint("MissingPermission")
public final class AiCloudClient {

    /**
     * Local file to process. Everything after its last '.' is sent as the upload suffix, and
     * downloadResult reuses the text from that '.' on as the result file's extension.
     */
    public final String inputPath;
    /**
     * Chooses the API paths, the request body, the analytics event and the step after upload:
     * "ai-colorize-image" goes to colorizeImage, every other name to startDetect.
     */
    public final String featureName;
    /**
     * Names the subfolder of cloudDir that receives scaled uploads and downloaded results.
     */
    public final String appId;
    public final AiCloudRequest request;
    public AiCloudListener listener;
    /**
     * Number of result queries in the current poll. queryResult and stop() reset it to 0, and
     * queryOnce gives up once it passes MAX_QUERIES.
     */
    public final AtomicInteger requestCounter;
    /**
     * Set by start(). reportResult measures the event duration from it and then zeroes it, so a
     * second report in the same run sends duration 0.
     */
    public long startTime;
    // 7 marks the engine as idle
    public int state = 7;
    /**
     * 20-second client shared by the upload-info, start, colorize, query and download calls.
     * stop() cancels every call queued or running on it.
     */
    public final OkHttpClient httpClient;
    /**
     * Upload clients, created per upload with 300-second timeouts; stop() cancels their calls and
     * clears the list. The copy-on-write list lets stop() iterate while another thread adds a
     * client.
     */
    public final CopyOnWriteArrayList<OkHttpClient> activeClients = new CopyOnWriteArrayList<>();
    /**
     * Holds the polling task under the key null, where queryResult puts it and where stop() and
     * the task itself take it out.
     */
    public final HashMap<String, TimerTask> timers = new HashMap<>();

    /**
     * Volatile because stop() writes it on a different thread from the one blocked in a call. The
     * catch blocks read it and reset it to false once the cancel is reported.
     */
    public volatile boolean cancelled;

    /** The server's id of the running task, from the start answer; the result query and the cancel name it. */
    public String taskId;

    /**
     * Built once when the class loads, from the application's files directory, the data prefix and
     * "content/aicloud/". It ends with a separator so appId can be appended directly.
     */
    public static final String cloudDir;
    static {
        String filesDir = String.valueOf(HVEEditorLibraryApplication.c.getFilesDir());
        String separator = File.separator;
        cloudDir = filesDir + separator + AppContextHolder.getDataDirPrefix() + "content/aicloud/";
    }

    /**
     * Keeps the request itself because colorizeImage and startDetect send its params. The shared
     * client is built here with 20-second timeouts, and the query counter starts at 0.
     */
    public AiCloudClient(AiCloudRequest cloudRequest) {
        this.inputPath = cloudRequest.inputPath;
        this.featureName = cloudRequest.featureName;
        this.request = cloudRequest;
        this.appId = cloudRequest.appId;
        httpClient = buildHttpClient(20L);
        requestCounter = new AtomicInteger(0);
    }

    /**
     * Installs the custom socket factory and trust manager when both can be created. If any listed
     * exception is thrown, it is logged and the client is built with the same hostname verifier
     * and timeouts but the builder's default TLS setup. Retries on connection failure are off, so
     * a failed call surfaces once as an IOException for the caller to report.
     */
    public static OkHttpClient buildHttpClient(long timeoutSeconds) {
        Context context = AppContextHolder.getInstance().context;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            builder.sslSocketFactory(SslSupport.createSocketFactory(context), new ContextTrustManager(context));
            return builder.
                    hostnameVerifier(SslSupport.hostnameVerifier).retryOnConnectionFailure(false)
                    .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .build();
        } catch (IOException | NoSuchAlgorithmException | CertificateException |
                 KeyStoreException | IllegalAccessException | KeyManagementException e) {
            LogUtils.logInfo(e.getMessage());
        }
        return builder.
                hostnameVerifier(SslSupport.hostnameVerifier).retryOnConnectionFailure(false)
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Returns a new map on each call with a fresh random X-Request-ID, so every request gets its
     * own id. Credentials come from the holder when it has them; otherwise they are read from the
     * context. Authorization carries the holder's current access token as a Bearer value.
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
     * Puts the engine back to idle first, so a later start() passes the busy check even when no
     * listener is set, and clears any pending cancel flag. Callers pair it with reportResult for
     * the analytics event.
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

    /**
     * Sends the file with PUT to the server-given url using the signed headers, then continues on
     * the same thread with the next step. filePath carries the fileId from getUploadFileInfo,
     * which colorizeImage or startDetect send to the server as the uploaded element. A failed
     * response reports 20124 with result "26".
     */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public final void uploadFile(final String filePath, File file, String url, HashMap<String, String> headers, String contentType) {
        if (!com.huawei.hms.videoeditor.sdk.p.b_2.a()) {
            LogUtils.logError("uploadFile failed , no network");
            reportError(20106, "no network");
            reportResult("06");
            return;
        }
        // Set before the upload starts so stop() treats the engine as busy and cancels the upload.
        state = 2;
        // A separate client with 300-second timeouts for the file transfer, registered so stop()
        // can cancel it; the shared client keeps its 20-second limits.
        final OkHttpClient uploadClient = buildHttpClient(300L);
        activeClients.add(uploadClient);
        Headers.Builder headersBuilder = new Headers.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null key or value are skipped because OkHttp's Headers.Builder.add
            // throws on null.
            if (key == null || value == null) {
                continue;
            }
            headersBuilder.add(key, value);
        }
        // The body streams the file itself, typed with the Content-Type the server signed.
        RequestBody fileBody = RequestBody.create(MediaType.parse(contentType), file);
        // Wraps the body so upload progress reaches the listener. The listener field is read on
        // each callback, so it may be null there.
        ProgressRequestBody progressBody = new ProgressRequestBody(fileBody, progress -> {
            if (listener != null) {
                listener.onProgress(progress);
            }
        });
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
            // OkHttp fails a cancelled call with an IOException whose message is "Canceled". Only
            // that message together with the flag counts as a manual cancel (result "09");
            // anything else is a network error (result "26").
            if (TextUtils.equals(e.getMessage(), "Canceled") && cancelled) {
                reportError(20124, EditorUtils.appendIoMessage(e, EditorUtils.newBuilder("upload file manual cancel, ")));
                cancelled = false;
                reportResult("09");
            } else {
                reportError(20124, EditorUtils.appendIoMessage(e, EditorUtils.newBuilder("upload file network error, ")));
                reportResult("26");
            }
            if (cancelled) {
                cancelled = false;
            }
        }
    }

    /**
     * Entry point. It stores the listener and start time, then checks, in order: the condition
     * that reports 20106 "no network", an empty inputPath (20123, "05") and a busy engine (20124,
     * "27"). The busy error goes to the listener directly instead of through reportError, so the
     * running job's state is left as it is. When all checks pass, the upload-info step is handed
     * off as a task and this method returns.
     */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public final void start(AiCloudListener listener) {
        startTime = System.currentTimeMillis();
        this.listener = listener;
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
            if (listener != null) {
                listener.onError(20124, "engine busy, please wait");
            }
            reportResult("27");
            return;
        }
        // Cleared here so a stale cancel from an earlier run cannot turn this run's failures into
        // manual cancels.
        cancelled = false;
        com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.b(this::getUploadFileInfo);
    }

    public final void stop() {
        LogUtils.logWarning("stop engine");
        requestCounter.set(0);
        // When idle there is nothing to cancel; the listener is only told onFinish.
        if (state == 7) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        // Set before the calls are cancelled so the worker, woken by the cancellation's
        // IOException, already sees it.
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
        // The polling task is stored under the null key. Cancelling it stops later queries; a
        // query already in flight was cancelled by cancelAll above.
        TimerTask timerTask = timers.get(null);
        if (timerTask != null) {
            timerTask.cancel();
            timers.remove(null);
        }
        // In states 3 to 5, except for ai-smile, the cancel is finished on a background task.
        // Otherwise the engine goes idle and onFinish fires at once.
        if ((state == 3 || state == 4 || state == 5)
                && !TextUtils.equals("ai-smile", featureName)) {
            // Hands off cancelTask, which sends the server cancel and then calls onFinish, instead
            // of finishing here.
            com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.b(this::cancelTask);
        } else {
            state = 7;
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    /**
     * Makes one request instead of starting a task. It sends the uploaded element id and the
     * request params as JSON to the colorize endpoint, and a reply with retCode "0" and a download
     * url goes straight to downloadResult with no polling. An IOException thrown by downloadResult
     * also lands in the catch below.
     */
    public final void colorizeImage(String path) {
        state = 3;
        String baseUrl = GrsUrlProvider.getBusinessUrl(AppContextHolder.getInstance().context);
        String url = EditorUtils.normalizeUrl(baseUrl + "/v1/videoeditor/graphics/image/colorize");
        CloudTaskBody requestBody = new CloudTaskBody(path, request.params);
        String json = new Gson().toJson(requestBody);
        try {
            Response response = httpClient.newCall(JsonRequestFactory.create(url, json, buildHeaders())).execute();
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
            // All three must hold: data present, retCode "0" and a non-empty download url.
            // Anything else is a response error with "26".
            if (cloudResponse.data != null && "0".equals(cloudResponse.retCode)
                    && !TextUtils.isEmpty(cloudResponse.data.downloadUrl)) {
                downloadResult(cloudResponse.data.downloadUrl);
                return;
            }
            reportError(20124, "imageColorize, response error");
            reportResult("26");
        } catch (IOException e) {
            // Here any IOException while cancelled counts as a manual cancel, without the
            // "Canceled" message check used during upload.
            if (cancelled) {
                reportError(20124, EditorUtils.appendIoMessage(e, EditorUtils.newBuilder("imageColorize manual cancel:")));
                cancelled = false;
                reportResult("09");
            } else {
                reportError(20124, EditorUtils.appendIoMessage(e, EditorUtils.newBuilder("imageColorize network error:")));
                reportResult("26");
            }
        }
    }

    /**
     * Starts the server task and, on success, begins polling. Only "face-reenact", "ai-colorize"
     * and "ai-smile" send the element reference in a JSON body. Other features send an empty body
     * to the path getApiPath returns, which is "" for names it does not list.
     */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public final void startDetect(String elementUrl) {
        if (!com.huawei.hms.videoeditor.sdk.p.b_2.a()) {
            LogUtils.logError("startDetect failed , no network");
            reportError(20106, "no network");
            reportResult("06");
            return;
        }
        // Set before the request so stop() sends a server cancel for this step when the feature is
        // not "ai-smile".
        state = 3;
        String baseUrl = GrsUrlProvider.getBusinessUrl(AppContextHolder.getInstance().context);
        String apiPath = getApiPath(featureName, 1);
        String url = EditorUtils.normalizeUrl(baseUrl + apiPath);
        try {
            String body;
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
            // data may be absent, giving a null task id, which the next check treats as empty.
            String taskId = cloudResponse.data == null ? null : cloudResponse.data.taskId;
            String taskStatus = cloudResponse.retCode;
            // A missing task id ends the job before retCode is looked at. The listener gets 20124
            // with that empty id as its message, and no analytics event is sent.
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
            // A task id of "0" is rejected as a response error.
            if (TextUtils.equals(taskId, "0")) {
                reportError(20124, "response error");
                reportResult("26");
                return;
            }
            // Kept in the field because queryOnce, downloadResult and cancelTask build their URLs
            // or file names from it.
            this.taskId = taskId;
            queryResult();
        } catch (IOException e) {
            if (cancelled) {
                reportError(20124, EditorUtils.appendIoMessage(e, EditorUtils.newBuilder("start detect manual cancel, ")));
                cancelled = false;
                reportResult("09");
            } else {
                reportError(20124, EditorUtils.appendIoMessage(e, EditorUtils.newBuilder("start detect network error, ")));
                reportResult("26");
            }
        }
    }

    // apiType: 1 start, 2 result, 3 cancel
    public static String getApiPath(String featureType, int apiType) {
        // A null featureType throws NullPointerException in this switch. An apiType outside 1 to 3
        // falls through the later feature cases without a match. That case and any unlisted
        // feature, "ai-colorize-image" among them, end at "", so the request goes to the bare base
        // URL.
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
     * Returns the canonical form of path, creating the directories if needed. mkdirs returns false
     * for a directory that already exists, and createNewFile then returns false and leaves it
     * untouched. If the canonical path cannot be read, "" is returned.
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
     * Sends one analytics event for the three named feature families, with the milliseconds
     * elapsed since start(). For example, a start at 1000 ms and a failure at 3500 ms sends 2500;
     * startTime is then zeroed, so a later report in the same run sends 0. Other feature names
     * send nothing but still reset startTime, and an empty subEvent returns before either.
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

    /**
     * Asks the server for an upload address, then uploads the file (the cloud job's first step, run
     * off the main thread by start()). The server signs the upload's headers; uploadFile takes over.
     */
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public final void getUploadFileInfo() {
        LogUtils.info(featureName + " start");
        if (!com.huawei.hms.videoeditor.sdk.p.b_2.a()) {
            LogUtils.warn("getUploadFileInfo failed , no network");
            reportError(20106, "no network");
            reportResult("06");
            return;
        }
        // Set before any file work so stop() sees a busy engine; in this state stop() finishes at
        // once instead of calling the server.
        state = 1;
        String uploadInfoUrl = EditorUtils.normalizeUrl(GrsUrlProvider.getBusinessUrl(AppContextHolder.getInstance().context) + "/v1/videoeditor/graphics/wisecontent/uploadinfo");
        String errorMessage = null;
        // "a.jpg" gives suffix "jpg", and "a." is rejected.
        if (inputPath.lastIndexOf(46) + 1 >= inputPath.length()) {
            errorMessage = "illegal file";
        } else {
            // With no '.' at all, lastIndexOf gives -1, so the whole path becomes the suffix; for
            // example, "/data/photo" gives "/data/photo".
            String suffix = inputPath.substring(inputPath.lastIndexOf(46) + 1);
            if (TextUtils.isEmpty(suffix)) {
                errorMessage = "illegal file";
            } else {
                String uploadPath = inputPath;
                // Scale the image down before uploading for these features (ai-smile from 10 MB on)
                if (TextUtils.equals("face-reenact", featureName) || (TextUtils.equals("ai-smile", featureName) && new File(inputPath).length() / (1024 * 1024) >= 10)) {
                    // Size is compared in whole megabytes by integer division: 10,485,760 bytes
                    // and more give 10 and are scaled, while 10,485,759 gives 9 and is sent as is.
                    // The copy keeps the input's name, goes into cloudDir plus appId, and is a
                    // JPEG at quality 100 decoded at most 1080 wide and 1920 high.
                    try {
                        File file = new File(ensureDirectory(cloudDir + appId), new File(uploadPath).getName());
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            decodeScaled(uploadPath, 1080).compress(Bitmap.CompressFormat.JPEG, 100, out);
                        }
                        // On an IOException the original file is uploaded.
                        uploadPath = file.getCanonicalPath();
                    } catch (IOException e4) {
                        LogUtils.error(e4.getMessage());
                    }
                }
                File file2 = new File(uploadPath);
                // A missing or empty file ends with 20123 "target file does not exist" and result
                // "05", through the code at the end of the method.
                if (!file2.exists() || file2.length() == 0) {
                    errorMessage = "target file does not exist";
                } else {
                    long length = 0;
                    try (FileInputStream fileInputStream = new FileInputStream(file2)) {
                        // The size sent is what available() returns on a freshly opened stream; if
                        // opening fails, it stays 0.
                        length = fileInputStream.available();
                    } catch (IOException e5) {
                        LogUtils.error("getFileSize error:");
                    }
                    String fileSign;
                    try (okio.BufferedSource source = Okio.buffer(Okio.source(file2))) {
                        // Reads the whole file into memory and hashes it with SHA-256 as lowercase
                        // hex. If reading fails, the sign is null, and org.json's put then drops
                        // the key instead of storing null.
                        fileSign = source.readByteString().sha256().hex();
                    } catch (IOException e) {
                        fileSign = null;
                    }
                    JSONObject uploadFileInfo = new JSONObject();
                    try {
                        uploadFileInfo.put("fileSize", String.valueOf(length)).put("fileSign", fileSign).put("suffix", suffix);
                    } catch (JSONException e) {
                        LogUtils.error("json error");
                    }
                    // onStart fires only after the local checks pass and just before the first
                    // server call.
                    if (listener != null) {
                        listener.onStart();
                    }
                    try {
                        Response uploadResponse = httpClient.newCall(JsonRequestFactory.create(uploadInfoUrl, uploadFileInfo.toString(), buildHeaders())).execute();
                        if (uploadResponse.isSuccessful()) {
                            String responseStr2 = uploadResponse.body().string();
                            if (TextUtils.isEmpty(responseStr2)) {
                                errorMessage = "upload response error";
                            } else {
                                // The reply is checked in layers: it must parse as JSON, then pass
                                // the retCode check, then have data, then uploadInfo with its url
                                // and headers. Each missing part sets its own errorMessage for the
                                // 20124 "26" report below.
                                JSONObject parseJson;
                                try {
                                    parseJson = new JSONObject(responseStr2);
                                } catch (JSONException e) {
                                    LogUtils.error("parseJson failed.JSONException");
                                    parseJson = null;
                                }
                                if (parseJson == null) {
                                    errorMessage = "get upload data error";
                                } else {
                                    String resultCode = parseJson.optString("retCode");
                                    // A missing or empty retCode counts as success. "2016" maps
                                    // to 20125 with "29", the rest to 20124 with "26".
                                    if (!TextUtils.isEmpty(resultCode) && !TextUtils.equals(resultCode, "0")) {
                                        // With no listener the error is not reported anywhere and
                                        // no analytics event is sent, but the engine still goes
                                        // idle.
                                        if (listener != null) {
                                            String retMsg = parseJson.optString("retMsg");
                                            LogUtils.info("onError " + resultCode);
                                            if (TextUtils.equals(resultCode, "2016")) {
                                                listener.onError(20125, retMsg);
                                                reportResult("29");
                                            } else {
                                                listener.onError(20124, retMsg);
                                                reportResult("26");
                                            }
                                        }
                                        state = 7;
                                        return;
                                    }
                                    JSONObject jsonData = parseJson.optJSONObject("data");
                                    if (jsonData == null) {
                                        errorMessage = "jsonData is empty";
                                    } else {
                                        // getString throws JSONException when fileId or url is
                                        // missing. That lands in the JSONException catch, which
                                        // reports 20124 without an analytics event.
                                        String fileId = jsonData.getString("fileId");
                                        JSONObject jsonObject = jsonData.optJSONObject("uploadInfo");
                                        if (jsonObject == null) {
                                            errorMessage = "uploadInfo is empty";
                                        } else {
                                            JSONObject jsonCustomHeaders = jsonObject.optJSONObject("headers");
                                            String uri = jsonObject.getString("url");
                                            if (jsonCustomHeaders == null) {
                                                errorMessage = " header is empty";
                                            } else {
                                                String contentType = jsonCustomHeaders.optString("Content-Type");
                                                // The server-signed headers are copied by name.
                                                HashMap<String, String> hashMap = new HashMap<>();
                                                // Only these five headers are passed on; absent ones
                                                // become "" through optString.
                                                hashMap.put("x-amz-content-sha256", jsonCustomHeaders.optString("x-amz-content-sha256"));
                                                hashMap.put("Authorization", jsonCustomHeaders.optString("Authorization"));
                                                hashMap.put("x-amz-date", jsonCustomHeaders.optString("x-amz-date"));
                                                hashMap.put("Host", jsonCustomHeaders.optString("Host"));
                                                hashMap.put("Content-Type", contentType);
                                                if (listener != null) {
                                                    // Progress 1 marks the start of the upload step.
                                                    listener.onProgress(1);
                                                }
                                                LogUtils.info("begin to upload file, fileId: " + fileId);
                                                // fileId is passed as the first argument and is
                                                // later sent to the server as the uploaded element.
                                                uploadFile(fileId, file2, uri, hashMap, contentType);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached from the upload-info branches above that set errorMessage.
                            reportError(20124, errorMessage);
                            reportResult("26");
                            return;
                        }
                        // A non-successful HTTP status for the upload-info request reports result
                        // "03", unlike the "26" used for bad bodies.
                        reportError(20124, uploadResponse.message());
                        reportResult("03");
                        return;
                    } catch (IOException e6) {
                        // Errors here use 20103 instead of the 20124 used for bad replies.
                        if (TextUtils.equals("Canceled", e6.getMessage()) && cancelled) {
                            reportError(20103, EditorUtils.appendIoMessage(e6, EditorUtils.newBuilder("get upload file info manual cancel, ")));
                            cancelled = false;
                            reportResult("09");
                        } else {
                            reportError(20103, EditorUtils.appendIoMessage(e6, EditorUtils.newBuilder("get upload file info network error, ")));
                            reportResult("03");
                        }
                        if (cancelled) {
                            cancelled = false;
                        }
                        return;
                    } catch (JSONException e7) {
                        reportError(20124, "json parse error");
                        return;
                    }
                }
            }
        }
        reportError(20123, errorMessage);
        reportResult("05");
    }

    /**
     * Decodes the image at most maxWidth wide (and 1920 high), by the nearest whole sample size.
     */
    public static Bitmap decodeScaled(String path, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // For a 4000 by 3000 image and maxWidth 1080, the ratios round to 4 and 2, so inSampleSize
        // is 4 and the bitmap decodes at 1000 by 750. Images already within both limits use 1.
        // BitmapFactory rounds a value that is not a power of two down to one.
        options.inSampleSize = options.outWidth > maxWidth || options.outHeight > 1920
                ? Math.max(Math.round(options.outWidth / (float) maxWidth), Math.round(options.outHeight / 1920.0f)) : 1;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Tells the server to cancel the running task, then tells the listener the cancel is done.
     * Blocking, so it runs off the main thread (stop() posts it).
     */
    public final void cancelTask() {
        // The task id saved by startDetect goes in the query string.
        String url = GrsUrlProvider.getBusinessUrl(AppContextHolder.getInstance().context) + getApiPath(featureName, 3) + "?taskId=" + taskId;
        try {
            // A new 20-second client is built for this call instead of using httpClient.
            Response execute = buildHttpClient(20).newCall(JsonRequestFactory.create(EditorUtils.normalizeUrl(url), null, buildHeaders())).execute();
            // The engine is idle as soon as any response arrives, successful or not.
            state = 7;
            if (execute.isSuccessful()) {
                try {
                    // The body is parsed only to check that it is JSON. The parsed object is not
                    // kept, and a successful cancel sends no analytics event.
                    new JSONObject(execute.body().string());
                } catch (JSONException e) {
                    // An empty or unparsable answer is counted as a service error.
                    LogUtils.logInfo("parseJson failed.JSONException");
                    reportResult("26");
                }
            }
            if (listener != null) {
                listener.onFinish();
            }
        } catch (IOException e2) {
            // A network failure reports error 20103 and result "26". The listener is not told of
            // the cancel.
            reportError(20103, EditorUtils.appendIoMessage(e2, EditorUtils.newBuilder("cancelTask network error:")));
            reportResult("26");
        }
    }

    /**
     * Asks for the started task's result every QUERY_INTERVAL_MS until the server has it done, at
     * most MAX_QUERIES times; stop() cancels the timer.
     */
    public final void queryResult() {
        // Polling state; stop() in this state sends the server cancel unless the feature is
        // "ai-smile".
        state = 4;
        requestCounter.set(0);
        // A new daemon Timer thread is created per poll, so a pending poll does not keep the
        // process alive. The task cancels this timer when queryOnce says the query is over.
        Timer timer = new Timer("aicloud-query", true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (queryOnce()) {
                    cancel();
                    timer.cancel();
                    // Removes the null-key entry so stop() does not cancel a finished task.
                    timers.remove(null);
                }
            }
        };
        timers.put(null, task);
        // The first query runs 500 ms after this call. Because the timer's single thread runs each
        // blocking query itself, no two queries overlap.
        timer.schedule(task, QUERY_INTERVAL_MS, QUERY_INTERVAL_MS);
    }

    public static final long QUERY_INTERVAL_MS = 500L;
    /**
     * MAX_QUERIES times QUERY_INTERVAL_MS gives 600 × 500 ms = 300 s as the shortest time before
     * the timeout error; slow replies stretch it further.
     */
    public static final int MAX_QUERIES = 600;

    /**
     * One result query. Returns whether the query is over: the result is downloaded, or an error
     * is reported.
     */
    public final boolean queryOnce() {
        // The counter is bumped before the request, so the 601st run reports "query result
        // timeout" without querying.
        if (requestCounter.incrementAndGet() > MAX_QUERIES) {
            reportError(20124, "query result timeout");
            reportResult("26");
            return true;
        }
        String url = EditorUtils.normalizeUrl(GrsUrlProvider.getBusinessUrl(AppContextHolder.getInstance().context)
                + getApiPath(featureName, 2) + "?taskId=" + taskId);
        try (Response response = httpClient.newCall(JsonRequestFactory.create(url, null, buildHeaders())).execute()) {
            AiCloudResponse cloudResponse = response.isSuccessful() && response.body() != null
                    ? new Gson().fromJson(response.body().string(), AiCloudResponse.class) : null;
            // A missing body, a missing data part, a non-zero retCode or status "failed" ends the
            // poll with 20124 and "26".
            if (cloudResponse == null || cloudResponse.data == null || !"0".equals(cloudResponse.retCode)
                    || "failed".equals(cloudResponse.data.status)) {
                reportError(20124, "query result error, " + response.message());
                reportResult("26");
                return true;
            }
            // Any status other than "done" returns false, and the timer runs this again after the
            // interval.
            if (!"done".equals(cloudResponse.data.status)) {
                return false;
            }
            // Runs the download on the timer thread. An IOException from it is caught below and,
            // unless cancelled, reported as a query network error.
            downloadResult(cloudResponse.data.downloadUrl);
        } catch (IOException e) {
            // A cancelled query is finished by stop()'s cancel request.
            if (!cancelled) {
                reportError(20124, EditorUtils.appendIoMessage(e, EditorUtils.newBuilder("query result network error, ")));
                reportResult("26");
            }
        }
        return true;
    }

    /**
     * Downloads the task's result into the app's cloud folder, named by feature and task, with the
     * input's suffix, and hands its path to the listener.
     */
    public final void downloadResult(String url) throws IOException {
        // Set so stop() issues the server cancel during the download, unless the feature is
        // "ai-smile".
        state = 5;
        // Takes the suffix with its dot. For input "/x/a.jpg", feature "ai-smile" and task id
        // "123", the file is "ai-smile_123.jpg" in cloudDir plus appId, replacing any earlier file
        // of that name.
        String suffix = inputPath.substring(inputPath.lastIndexOf('.'));
        File result = new File(ensureDirectory(cloudDir + appId), featureName + "_" + taskId + suffix);
        try (Response response = httpClient.newCall(JsonRequestFactory.create(url, null, buildHeaders())).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                reportError(20124, "download result error, " + response.message());
                reportResult("26");
                return;
            }
            // Copies the body in 8 KB chunks. Both streams close even when a write fails, and the
            // IOException goes up to the caller.
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(result)) {
                byte[] buffer = new byte[8192];
                for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                    out.write(buffer, 0, read);
                }
            }
        }
        // Reached only after the file is fully written; the listener then sees progress 100
        // followed by the canonical path.
        state = 7;
        if (listener != null) {
            listener.onProgress(100);
            listener.onResult(result.getCanonicalPath());
        }
    }
}
