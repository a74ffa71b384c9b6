/*
 * Runs one of several unrelated deferred jobs behind a single Runnable. The constructor stores a
 * target object and an integer type, and run switches on that type to cast the target and do the
 * job for it. The jobs include finishing a codec flush under the codec's lock and resetting views
 * on the audio export screen and recorder panel. Others show error toasts, run the cloud AI
 * upload-info request after a cache lookup, and reverse a video with teardown on failure. Each
 * type code expects exactly one target class, so a mismatched pair fails with a ClassCastException
 * only when run executes.
 */
package tasks;

import android.media.MediaPlayer;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ai.cloud.CachedResult;
import ai.cloud.ServiceInfo;
import ai.effects.AiCloudClient;
import cloud.AiCloudListener;
import app.util6.LogUtils;
import app.util6.MediaUtils;
import app.videoclips.segment.ClipsActivityTask;
import audio.AudioClip;
import codec.AsyncCodecAdapter;
import com.google.gson.Gson;
import com.huawei.hms.audioeditor.sdk.util.FileUtil;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.editor.export.AudioExportActivity;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioRecorderPanelFragment;
import com.huawei.hms.videoeditor.HomeActivity;
import com.huawei.hms.videoeditor.sdk.p.da_2;
import com.huawei.hms.videoeditor.sdk.util.k_2;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.ai.ViewFileActivity;

import analytics.AppContextHolder;
import format.TimeFormatter;
import home.VideoSelectionTask;
import editor.EditorManager;
import media.pipeline.FrameSink;
import media.pipeline.ProgressSource;
import media.pipeline.ReverseVideoTask;
import media.pipeline.SkyWaterDetector;
import app.grs.GrsUrlProvider;
import render2.JsonRequestFactory;
import reversal.ReverseTaskListener;
import time.EditorUtils;
import toast.ToastUtils;
import upload.UploadFileInfo;
import widget.ToastBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run. Values 0 through 8 each have their own case, and every other
     * value, negative ones included, goes to the default case.
     */
    public final int taskType;
    /**
     * The object the chosen branch casts and acts on. Its runtime class must match taskType or run
     * throws ClassCastException; for example, type 6 needs a ReverseVideoTask.
     */
    public final Object target;

    @Override
    public final void run() {
        // Arrow cases do not fall through, so exactly one job runs per call, and a return inside a
        // case ends run early.
        switch (taskType) {
            case 0 -> ((DeferredAction) this.target).perform();
            case 1 -> {
                AsyncCodecAdapter task = (AsyncCodecAdapter) this.target;
                // Holding the adapter's lock makes the counter update, the callback flush and the
                // codec restart one step for any other code that synchronizes on the same lock.
                synchronized (task.lock) {
                    // State 3 skips the whole job and leaves the pending count untouched.
                    if (task.state != 3) {
                        // Each run decrements the count, and only the decrement that reaches
                        // exactly zero does any work. With two flushes queued the count goes from
                        // 2 to 1, where nothing happens, and then from 1 to 0, which flushes and
                        // restarts the codec.
                        long remaining = task.pendingFlushCount - 1;
                        task.pendingFlushCount = remaining;
                        if (remaining <= 0) {
                            if (remaining >= 0) {
                                task.callback.flush();
                                // A restart failure is not thrown here but stored in
                                // pendingException. Causes other than IllegalStateException are
                                // wrapped, so the value stored on this path is always an
                                // IllegalStateException.
                                try {
                                    task.codec.start();
                                } catch (IllegalStateException e) {
                                    task.pendingException = e;
                                } catch (Exception e2) {
                                    task.pendingException = new IllegalStateException(e2);
                                }
                            } else {
                                // A count that drops below zero is recorded as a bare
                                // IllegalStateException, and no flush or restart happens.
                                task.pendingException = new IllegalStateException();
                            }
                        }
                    }
                }
            }
            case 2 -> {
                AudioExportActivity audioExportActivity = (AudioExportActivity) this.target;
                FileUtil.j(audioExportActivity, audioExportActivity.L);
                // Both time texts are refilled. The first reads zero and the second shows the clip
                // length, endTime minus startTime, or zero when no clip is set; a clip from 2000
                // to 7000 shows 5000 formatted by TimeFormatter.
                audioExportActivity.y.setText(TimeFormatter.formatDuration(0L));
                TextView textView = audioExportActivity.z;
                AudioClip audioClip = audioExportActivity.S;
                textView.setText(TimeFormatter.formatDuration(audioClip != null ? audioClip.endTime - audioClip.startTime : 0L));
                ProgressBar progressBar = audioExportActivity.x;
                AudioClip audioClip2 = audioExportActivity.S;
                // The progress bar's maximum uses the same length narrowed to int, or 100 without
                // a clip. Progress restarts at 0 so the bar lines up with the player, which is
                // rewound to 0 when present.
                progressBar.setMax(audioClip2 != null ? (int) (audioClip2.endTime - audioClip2.startTime) : 100);
                audioExportActivity.x.setProgress(0);
                MediaPlayer mediaPlayer = audioExportActivity.H;
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(0);
                }
                audioExportActivity.T.dismiss();
                // The saved_path resource is a format string, filled below with the exported path
                // using the default locale.
                String savedPathFormat = audioExportActivity.getResources().getString(R.string.saved_path);
                String audioPath = audioExportActivity.L;
                String path = Environment.getExternalStorageDirectory().getPath();
                // No toast is shown when there is no exported path.
                if (audioPath != null) {
                    // When the path begins with the string in field X, every match of the external
                    // storage path is replaced by /sdcard, and replaceAll reads that storage path
                    // as a regular expression. For example, /storage/emulated/0/Music/a.mp3 with
                    // storage root /storage/emulated/0 becomes /sdcard/Music/a.mp3.
                    if (audioPath.startsWith(audioExportActivity.X)) {
                        audioPath = audioPath.replaceAll(path, "/sdcard");
                    }
                    String result = String.format(Locale.getDefault(), savedPathFormat, audioPath);
                    ToastBuilder toast = ToastBuilder.make(audioExportActivity, Toast.LENGTH_LONG, result);
                    ToastBuilder toastBuilder = toast;
                    toastBuilder.show();
                }
                EditorManager.getInstance();
            }
            case 3 -> {
                AudioRecorderPanelFragment audioRecorderPanelFragment = (AudioRecorderPanelFragment) this.target;
                // Sets the icon_recorder_touch background and the click_recoder text on two views
                // of the fragment.
                audioRecorderPanelFragment.D.setBackgroundResource(R.drawable.icon_recorder_touch);
                audioRecorderPanelFragment.F.setText(R.string.click_recoder);
            }
            case 4 -> {
                HomeActivity homeActivity = ((VideoSelectionTask) this.target).activity;
                // Field x is reset to zero progress and dismissed only when it is non-null. The
                // ai_exception toast is shown either way.
                if (homeActivity.x != null) {
                    homeActivity.x.setProgress(0);
                    homeActivity.x.dismiss();
                }
                ToastUtils.makeText(homeActivity,
                        homeActivity.getString(com.huawei.hms.videoeditorkit.sdkdemo.R.string.ai_exception));
                ToastUtils.show();
            }
            case 5 -> {
                AiCloudClient aiCloudClient = (AiCloudClient) this.target;
                // Cached results sit under cloudDir followed by appId, with one JSON file per
                // feature and input hash. Feature ai-smile with hash abc123 gives
                // ai-smile_abc123.json in that directory.
                String cacheDir = AiCloudClient.cloudDir + aiCloudClient.appId;
                CachedResult cachedResult = null;
                // Look for a cached result of this feature for the same input file
                if (androidx.core.graphics.FileCheck.f(cacheDir)) {
                    // The SHA-256 from MediaUtils, together with featureName, keys the cache entry
                    // for this input file.
                    String fileSign = MediaUtils.getFileSha256(new File(aiCloudClient.inputPath), false);
                    String cacheFileName = aiCloudClient.featureName + "_" + fileSign + ".json";
                    StringBuilder pathBuilder = EditorUtils.newBuilder(cacheDir);
                    pathBuilder.append(File.separator);
                    pathBuilder.append(cacheFileName);
                    String cachedJson = k_2.A(pathBuilder.toString());
                    // An empty returned string leaves cachedResult null; otherwise Gson maps the
                    // JSON onto CachedResult.
                    if (!TextUtils.isEmpty(cachedJson)) {
                        cachedResult = new Gson().fromJson(cachedJson, CachedResult.class);
                    }
                }
                if (cachedResult != null) {
                    if (!TextUtils.isEmpty(null)) {
                        if (!TextUtils.isEmpty(null)) {
                            try {
                                String baseUrl = GrsUrlProvider.getBusinessUrl(AppContextHolder.getInstance().context);
                                String realServiceName = aiCloudClient.featureName;
                                if (TextUtils.equals("ai-colorize-image", realServiceName)) {
                                    realServiceName = "ai-colorize";
                                }
                                String infoUrl = EditorUtils.normalizeUrl(baseUrl + "/v1/videoeditor/graphics//service/info?serviceName=" + realServiceName);
                                Response response = AiCloudClient.buildHttpClient(20L).newCall(JsonRequestFactory.create(infoUrl, null, AiCloudClient.buildHeaders())).execute();
                                String logMessage;
                                if (response.isSuccessful() && response.body() != null) {
                                    String responseStr = response.body().string();
                                    ServiceInfo serviceInfo = new Gson().fromJson(responseStr, ServiceInfo.class);
                                    logMessage = "response is empty";
                                } else {
                                    logMessage = "request fail or response is empty";
                                }
                                LogUtils.error(logMessage);
                            } catch (IOException e3) {
                                LogUtils.error("queryServiceVersion exception ");
                                aiCloudClient.reportResult("26");
                            }
                            if (TextUtils.equals(null, "")) {
                                AiCloudListener resultListener = aiCloudClient.listener;
                                if (resultListener != null) {
                                    resultListener.onResult(null);
                                }
                                return;
                            }
                        }
                    }
                }
                LogUtils.info(aiCloudClient.featureName + " start");
                // If the network check fails, the task reports error 20106 with result 06 and
                // stops before state is changed or the listener is told to start.
                if (!com.huawei.hms.videoeditor.sdk.p.b_2.a()) {
                    LogUtils.warn("getUploadFileInfo failed , no network");
                    aiCloudClient.reportError(20106, "no network");
                    aiCloudClient.reportResult("06");
                    return;
                }
                // State 1 is set before the upload-info request. The server-rejection path below
                // sets it to 7 directly.
                aiCloudClient.state = 1;
                // The endpoint is the business base URL for the app context plus the uploadinfo
                // path, passed through normalizeUrl.
                String uploadInfoUrl = EditorUtils.normalizeUrl(GrsUrlProvider.getBusinessUrl(AppContextHolder.getInstance().context) + "/v1/videoeditor/graphics/wisecontent/uploadinfo");
                String errorMessage = null;
                // The suffix is the text after the last character code 46 in inputPath. If that
                // character is the final one, the index plus one equals the length and the file is
                // rejected. If it is absent, lastIndexOf gives -1 and the suffix is the whole
                // path. An empty path is rejected as well.
                if (aiCloudClient.inputPath.lastIndexOf(46) + 1 >= aiCloudClient.inputPath.length()) {
                    errorMessage = "illegal file";
                } else {
                    String path = aiCloudClient.inputPath;
                    String suffix = path.substring(path.lastIndexOf(46) + 1);
                    if (TextUtils.isEmpty(suffix)) {
                        errorMessage = "illegal file";
                    } else {
                        String inputPath = aiCloudClient.inputPath;
                        // Scale the image down before uploading for these features
                        if (TextUtils.equals("face-reenact", aiCloudClient.featureName) || (TextUtils.equals("ai-smile", aiCloudClient.featureName) && MediaUtils.getFileSize(3, aiCloudClient.inputPath) >= 10)) {
                            try {
                                // The scaled copy keeps the original file name but sits in the
                                // cache directory. inputPath switches to the copy only after the
                                // write succeeds; on IOException the error is logged and the
                                // original path is uploaded.
                                File file = new File(AiCloudClient.ensureDirectory(AiCloudClient.cloudDir + aiCloudClient.appId), new File(inputPath).getName());
                                k_2.j(MediaUtils.decodeBitmapScaled(inputPath, 1080), 100, file);
                                inputPath = file.getCanonicalPath();
                            } catch (IOException e4) {
                                LogUtils.error(e4.getMessage());
                            }
                        }
                        File file2 = new File(inputPath);
                        // A missing or zero-length file is rejected before any request and ends
                        // with error 20123 and result 05.
                        if (!file2.exists() || file2.length() == 0) {
                            errorMessage = "target file does not exist";
                        } else {
                            // The size sent is the stream's available() count, which stays 0 if
                            // opening the stream fails. The stream is handed to the helper in
                            // finally either way, as null when opening failed.
                            long length = 0;
                            if (file2.exists()) {
                                FileInputStream fileInputStream = null;
                                try {
                                    fileInputStream = new FileInputStream(file2);
                                    length = fileInputStream.available();
                                } catch (IOException e5) {
                                    LogUtils.error("getFileSize error:");
                                } finally {
                                    com.google.gson.internal.c_2.h(fileInputStream);
                                }
                            }
                            StringBuilder builder = new StringBuilder();
                            // The size travels as a decimal string, so a 524288-byte file becomes
                            // 524288 in the request.
                            String fileSize = builder.append(length).append("").toString();
                            String fileSign = MediaUtils.getFileSha256(file2, false);
                            // Gson serializes size, hash and suffix as the JSON body of the
                            // upload-info request.
                            UploadFileInfo uploadFileInfo = new UploadFileInfo(fileSize, fileSign, suffix);
                            String infoData = new Gson().toJson(uploadFileInfo);
                            AiCloudListener listener = aiCloudClient.listener;
                            // onStart fires only after the file has passed validation, right
                            // before the request.
                            if (listener != null) {
                                listener.onStart();
                            }
                            try {
                                Call newCall = aiCloudClient.httpClient.newCall(JsonRequestFactory.create(uploadInfoUrl, infoData, AiCloudClient.buildHeaders()));
                                // execute is synchronous, so this runnable blocks until the server
                                // answers or the call fails.
                                Response uploadResponse = newCall.execute();
                                // Only a successful HTTP status reaches body parsing. Any other
                                // status reports 20124 with the HTTP message and result 03.
                                if (uploadResponse.isSuccessful()) {
                                    String responseStr2 = uploadResponse.body().string();
                                    if (TextUtils.isEmpty(responseStr2)) {
                                        errorMessage = "upload response error";
                                    } else {
                                        JSONObject parseJson;
                                        try {
                                            // Malformed JSON is logged and turned into null, so it
                                            // ends as the get upload data error.
                                            parseJson = new JSONObject(responseStr2);
                                        } catch (JSONException e) {
                                            LogUtils.error("parseJson failed.JSONException");
                                            parseJson = null;
                                        }
                                        if (parseJson == null) {
                                            errorMessage = "get upload data error";
                                        } else {
                                            String resultCode = parseJson.optString("retCode");
                                            // A missing or empty retCode counts as success, just
                                            // like 0. Any other code is a rejection: 2016 maps to
                                            // error 20125 with result 29, and every other code to
                                            // 20124 with result 26. Both end with state 7 and no
                                            // upload. Without a listener nothing is reported, but
                                            // state still becomes 7.
                                            if (!TextUtils.isEmpty(resultCode) && !TextUtils.equals(resultCode, "0")) {
                                                if (aiCloudClient.listener != null) {
                                                    String retMsg = parseJson.optString("retMsg");
                                                    LogUtils.info("onError " + resultCode);
                                                    if (TextUtils.equals(resultCode, "2016")) {
                                                        aiCloudClient.listener.onError(20125, retMsg);
                                                        aiCloudClient.reportResult("29");
                                                    } else {
                                                        aiCloudClient.listener.onError(20124, retMsg);
                                                        aiCloudClient.reportResult("26");
                                                    }
                                                }
                                                aiCloudClient.state = 7;
                                                return;
                                            }
                                            JSONObject jsonData = parseJson.optJSONObject("data");
                                            if (jsonData == null) {
                                                errorMessage = "jsonData is empty";
                                            } else {
                                                // getString, unlike optString, throws JSONException
                                                // when fileId or url is absent. That exception is
                                                // caught below as json parse error.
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
                                                        // optString yields an empty string for a missing
                                                        // header, so only an absent headers object counts as
                                                        // an error. The five values are copied under the
                                                        // same names for the upload request.
                                                        String content = jsonCustomHeaders.optString("x-amz-content-sha256");
                                                        String authorization = jsonCustomHeaders.optString("Authorization");
                                                        String xAmzDate = jsonCustomHeaders.optString("x-amz-date");
                                                        String host = jsonCustomHeaders.optString("Host");
                                                        String contentType = jsonCustomHeaders.optString("Content-Type");
                                                        HashMap hashMap = new HashMap();
                                                        hashMap.put("x-amz-content-sha256", content);
                                                        hashMap.put("Authorization", authorization);
                                                        hashMap.put("x-amz-date", xAmzDate);
                                                        hashMap.put("Host", host);
                                                        hashMap.put("Content-Type", contentType);
                                                        AiCloudListener progressListener = aiCloudClient.listener;
                                                        if (progressListener != null) {
                                                            // Progress 1 is reported just before the upload
                                                            // starts.
                                                            progressListener.onProgress(1);
                                                        }
                                                        LogUtils.info("begin to upload file, fileId: " + fileId);
                                                        // The upload continues in uploadFile with the
                                                        // server-issued fileId, URL, headers and content
                                                        // type. run returns without reporting a result on
                                                        // this path.
                                                        aiCloudClient.uploadFile(fileId, file2, uri, hashMap, contentType);
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Any errorMessage set while reading a successful response
                                    // ends here as error 20124 with result 26.
                                    aiCloudClient.reportError(20124, errorMessage);
                                    aiCloudClient.reportResult("26");
                                    return;
                                }
                                aiCloudClient.reportError(20124, uploadResponse.message());
                                aiCloudClient.reportResult("03");
                                return;
                            } catch (IOException e6) {
                                // A cancel is recognised only when the exception message is
                                // exactly Canceled and the cancelled flag is set; it reports 20103
                                // with result 09. Any other IOException reports the same error
                                // code with result 03 as a network error.
                                if (TextUtils.equals("Canceled", e6.getMessage()) && aiCloudClient.cancelled) {
                                    aiCloudClient.reportError(20103, EditorUtils.appendIoMessage(e6, EditorUtils.newBuilder("get upload file info manual cancel, ")));
                                    aiCloudClient.cancelled = false;
                                    aiCloudClient.reportResult("09");
                                } else {
                                    aiCloudClient.reportError(20103, EditorUtils.appendIoMessage(e6, EditorUtils.newBuilder("get upload file info network error, ")));
                                    aiCloudClient.reportResult("03");
                                }
                                // The flag is cleared on every IOException path, so a stale cancel
                                // cannot mark a later run's network error as cancelled.
                                if (aiCloudClient.cancelled) {
                                    aiCloudClient.cancelled = false;
                                }
                                return;
                            } catch (JSONException e7) {
                                // JSON errors raised by getString report 20124 without any
                                // reportResult call.
                                aiCloudClient.reportError(20124, "json parse error");
                                return;
                            }
                        }
                    }
                }
                // Local validation failures, such as a bad suffix or a missing or empty file,
                // share error 20123 and result 05.
                aiCloudClient.reportError(20123, errorMessage);
                aiCloudClient.reportResult("05");
            }
            case 6 -> {
                ReverseVideoTask reverseVideoTask = (ReverseVideoTask) this.target;
                try {
                    // reverseVideo runs on this thread. Only its IOException and the other
                    // declared exception type lead to the cleanup below.
                    reverseVideoTask.reverseVideo();
                } catch (IOException | da_2 e8) {
                    LogUtils.error("" + e8.getMessage());
                    if (reverseVideoTask.listener != null) {
                        String message = e8.getLocalizedMessage();
                        ReverseTaskListener handler = (ReverseTaskListener) reverseVideoTask.listener;
                        // The listener receives the failure with the exception's localized message
                        // before the pipeline parts are torn down.
                        handler.onResult(false, message);
                    }
                    SkyWaterDetector skyWaterDetector = reverseVideoTask.encoder;
                    if (skyWaterDetector != null) {
                        // The encoder's listener is cleared first and then the encoder is stopped.
                        // Counting down its latch releases any thread waiting on it, and the field
                        // is nulled after release.
                        skyWaterDetector.listener = null;
                        skyWaterDetector.stop();
                        CountDownLatch countDownLatch = reverseVideoTask.encoder.latch;
                        if (countDownLatch != null) {
                            countDownLatch.countDown();
                        }
                        reverseVideoTask.encoder.release();
                        reverseVideoTask.encoder = null;
                    }
                    ProgressSource progressSource = reverseVideoTask.audioDecoder;
                    if (progressSource != null) {
                        // The audio decoder and the reverser are not released here; their
                        // listeners are cleared and their interrupted flags are set.
                        progressSource.listener = null;
                        progressSource.interrupted = true;
                    }
                    FrameSink frameSink = reverseVideoTask.reverser;
                    if (frameSink != null) {
                        frameSink.listener = null;
                        frameSink.interrupted = true;
                        LogUtils.info("interrupt!");
                    }
                }
            }
            case 7 -> {
                ((VideoClipsActivity) this.target).t0.j();
            }
            case 8 -> {
                VideoClipsActivity videoClipsActivity2 = ((ClipsActivityTask) this.target).activity;
                if (videoClipsActivity2.Y != null) {
                    // The call on field Y runs only when that field is set. The result_illegal
                    // toast is shown in any case.
                    videoClipsActivity2.Y.H();
                }
                ToastUtils.makeTextFromRes(videoClipsActivity2, com.huawei.hms.videoeditorkit.sdkdemo.R.string.result_illegal);
                ToastUtils.show();
            }
            default -> {
                // Every taskType outside 0 to 8 ends up here, so such a runnable must carry a
                // ViewFileActivity, whose field v is paused.
                ViewFileActivity viewFileActivity = (ViewFileActivity) this.target;
                viewFileActivity.v.pause();
            }
        }
    }

    /**
     * Arguments come target first and type second, the reverse of the field order.
     */
    public TaskRunnable(Object obj, int i) {
        this.taskType = i;
        this.target = obj;
    }
}
