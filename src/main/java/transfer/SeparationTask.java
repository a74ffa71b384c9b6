/*
 * Drives one separation and reports to its listener on the main looper. start hashes the file and
 * asks for upload info. upload sends the bytes on BaseRequestTask.pool and then starts polling.
 * poll re-posts itself until stopped, and fetchResult or cancel ends the run. Disk and network
 * work stays on the pool, and each listener call is posted back through handler, so taskId is set
 * on the main thread. clientConfig must be set before upload runs, because it supplies both the
 * client and the extra headers.
 */
package transfer;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.audioeditor.sdk.bean.SeparationBean;
import com.huawei.hms.audioeditor.sdk.materials.network.exception.SeparationException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ModelPathResolver;
import audio.divide.AudioUploadRequestFactory;
import audio.divide.DivideInstrumentQueryRequestFactory;
import audio.divide.DivideQueryTaskResp;
import audio.divide.SeparationAudioRequestFactory;
import audio.divide.SeparationAudioResp;
import bravevel.gateway.CancelInstrumentRequest;
import bravevel.gateway.FileUploadInfoRequest;
import bravevel.gateway.InstrumentStatusRequest;
import event.report.EventSeparationInfo;
import log.LogUtil;
import net.dorrenex.NetworkClientConfig;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import reporting.EventReporter;
import request.BaseRequestTask;
import request.Request2;
import request.Response2;
import separation.SeparationListener;

/**
 * One cloud separation of an audio file: asks where to upload it, uploads it, polls the task
 * (named by the uploaded file's id) every three seconds, and fetches each separated track into
 * outDir; cancel stops it. The listener hears the tracks as a list of SeparationBean, or the error that ended it.
 */
public final class SeparationTask {
    /**
     * The next query is queued when the current one is sent, not when its answer arrives, so a
     * slow server can have queries overlapping.
     */
    public static final long POLL_INTERVAL_MS = 3000L;

    public final File file;
    public final File outDir;
    public final TransferCallback listener;
    public volatile boolean finished;
    public volatile boolean cancelled;
    public int pollCount;
    public int pendingCount;
    public long duration;
    public boolean isBase;
    /**
     * Created in start and completed in fetchResult, so start must run before fetchResult or the
     * report has no event to fill.
     */
    public EventSeparationInfo eventInfo;
    public NetworkClientConfig clientConfig;
    public String taskId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so that stop's removeCallbacks matches what postDelayed queued; a fresh
     * this::poll each time would be a different object and would never be removed.
     */
    private final Runnable pollRunnable = this::poll;

    public SeparationTask(File file, File outDir, SeparationListener listener) {
        this.file = file;
        this.outDir = outDir;
        this.listener = listener;
    }

    public void start() {
        eventInfo = new EventSeparationInfo();
        eventInfo.startTime = System.currentTimeMillis();
        FileUploadInfoRequest request = new FileUploadInfoRequest();
        String name = file.getName();
        // Takes the text after the last dot: "song.mp3" gives "mp3". A name without a dot gives
        // lastIndexOf -1, so the substring starts at 0 and the whole name is sent.
        request.fileName = name.substring(name.lastIndexOf('.') + 1);
        request.fileSize = file.length();
        // The same hash serves as both fileId and checksum.
        request.fileId = new ModelPathResolver(null, null).getFileHash(file);
        request.checksum = request.fileId;
        new AudioUploadRequestFactory(new UploadInfoCallback(new UploadCallback(this, request,
                (SeparationListener) listener))).send(request);
    }

    /**
     * Sends the file where the upload info says, then starts polling its task.
     */
    public void upload(SeparationAudioResp response) {
        Map<String, String> headers = new HashMap<>();
        if (response.headers != null) {
            headers.putAll(response.headers);
        }
        // Added after the response's headers, so on a shared key the client config's value wins.
        headers.putAll(clientConfig.headers);
        BaseRequestTask.pool.execute(() -> {
            try {
                clientConfig.client.upload(response.url, response.method, headers, clientConfig.multiHeaders, file);
            } catch (IOException e) {
                // Failures are reported with code 3, posted so that the listener hears them on the
                // main thread.
                handler.post(() -> listener.onError(new SeparationException("upload fail: " + e.getMessage(), 3)));
                return;
            }
            handler.post(() -> {
                taskId = response.fileId;
                // The first query goes out at once; after that, poll schedules itself.
                poll();
            });
        });
    }

    private void poll() {
        // Stops a poll that reaches the main thread after cancel, such as the one upload posts
        // when its upload ends late.
        if (finished) {
            return;
        }
        InstrumentStatusRequest request = new InstrumentStatusRequest();
        request.taskId = taskId;
        new DivideInstrumentQueryRequestFactory(new TaskQueryCallback(new TaskPollCallback(this))).send(request);
        // Re-posts whatever the answer says; only stop's removeCallbacks or the finished flag ends
        // the chain.
        handler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
    }

    public void stop() {
        handler.removeCallbacks(pollRunnable);
    }

    /**
     * Stops polling and asks the server to cancel the task; the listener hears nothing more.
     */
    public void cancel() {
        // Both flags are set before anything else, so a queued poll returns and fetchResult's
        // posted results are dropped.
        finished = true;
        cancelled = true;
        stop();
        CancelInstrumentRequest request = new CancelInstrumentRequest();
        request.instrumentId = taskId;
        // The cancel's outcome is only logged; the listener is never told.
        new SeparationAudioRequestFactory(new TaskConfig() {
            @Override
            public void onSuccess(Request2 event, Response2 response) {
                LogUtil.logInfo("cancel task success");
            }

            @Override
            public void onError(Request2 event, int errorCode, String errorMessage) {
                LogUtil.logInfo("cancel task failed: " + errorCode);
            }
        }).send(request);
    }

    /**
     * Downloads each separated track (instrument to address) into outDir.
     */
    public void fetchResult(DivideQueryTaskResp response) {
        // Polling ends before the downloads start, so no more queries go out while tracks are
        // fetched.
        stop();
        // A null result becomes an empty map, so nothing is downloaded and the listener gets an
        // empty list.
        Map<String, String> tracks = response.divideResult == null ? new HashMap<>() : response.divideResult;
        BaseRequestTask.pool.execute(() -> {
            List<SeparationBean> beans = new ArrayList<>();
            OkHttpClient http = new OkHttpClient();
            try {
                outDir.mkdirs();
                for (Map.Entry<String, String> track : tracks.entrySet()) {
                    // Each track is named with its instrument as a prefix, for example key
                    // "vocals" with input "song.mp3" gives outDir/vocals_song.mp3.
                    File out = new File(outDir, track.getKey() + "_" + file.getName());
                    // A non-2xx answer throws, which ends the whole loop; tracks already written
                    // stay on disk and the listener gets only the error.
                    try (Response answer = http.newCall(new Request.Builder().url(track.getValue()).build()).execute()) {
                        if (!answer.isSuccessful()) {
                            throw new IOException("download failed: " + answer.code());
                        }
                        try (InputStream in = answer.body().byteStream()) {
                            // REPLACE_EXISTING lets a second run overwrite a track file left by an
                            // earlier one.
                            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                    SeparationBean bean = new SeparationBean();
                    bean.setInstrument(track.getKey());
                    bean.setInAudioPath(file.getPath());
                    bean.setOutAudioPath(out.getPath());
                    bean.setStatus(SeparationBean.STATUS_EXTRACT_SUCCESS);
                    beans.add(bean);
                }
            } catch (IOException e) {
                handler.post(() -> {
                    if (!cancelled) {
                        // Download failures use code 5 and are muted once the task has been
                        // cancelled.
                        listener.onError(new SeparationException("download fail: " + e.getMessage(), 5));
                    }
                });
                return;
            }
            // The event is reported only when every track has downloaded. isBase selects "base",
            // otherwise "file".
            eventInfo.resultDetail = "0";
            eventInfo.endTime = System.currentTimeMillis();
            eventInfo.interfaceType = isBase ? "base" : "file";
            EventReporter.report(eventInfo, false);
            handler.post(() -> {
                if (!cancelled) {
                    listener.onFinish(beans);
                }
            });
        });
    }
}
