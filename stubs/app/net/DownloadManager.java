// Stands in for the HMS Network Kit file manager's download manager, as the material downloads
// use it: start asks the server the file's size (HEAD), runs a request over the file's whole range
// on a background thread through the range downloader (download4.Downloader) into the request's
// path (making its folder), and tells the callback
// (start, progress, success or error; an IO error through the file manager's failure notifier).
package app.net;

import android.content.Context;

import com.huawei.hms.network.file.api.GlobalRequestConfig;
import com.huawei.hms.network.file.core.Constants;
import com.huawei.hms.network.file.core.FileManagerException;
import com.huawei.hms.network.file.core.f.c_2;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Response;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import download2.DownloadCallback;
import download2.ResponseHolder;
import download4.DownloadTask;
import download4.Downloader;
import filedownload.FailureNotifier;
import request.BaseRequestTask;

public final class DownloadManager {
    /** The downloads running, by request id. */
    public static final ConcurrentHashMap<Long, RangeGetRequest> taskMap = new ConcurrentHashMap<>();
    private final GlobalRequestConfig config;

    public DownloadManager(Builder builder, Context context) {
        this.config = builder.config == null ? new GlobalRequestConfig() : builder.config;
    }

    public void start(RangeGetRequest request, DownloadCallback<RangeGetRequest, File> callback) {
        BaseRequestTask.pool.execute(() -> {
            RangeGetRequest started = callback.onStart(request);
            taskMap.put(started.id, started);
            Downloader downloader = new Downloader(config, new HttpClient.Builder().build());
            c_2 manager = new c_2(started, callback);
            downloader.onTaskFinished(manager);
            try {
                File file = new File(started.path);
                if (!file.getParentFile().isDirectory() && !file.getParentFile().mkdirs()) {
                    throw new IOException("no folder for " + file);
                }
                // The range ends at the file's last byte, so progress is the bytes written against
                // its size; an unknown size leaves the range open (end -1).
                long size = 0L;
                HttpClient http = new HttpClient.Builder().build();
                try (Response<?> head = http.newSubmit(http.newRequest().url(started.url).method("HEAD").build()).execute()) {
                    List<String> length = head.getHeaders().get("Content-Length");
                    if (length != null) {
                        size = Long.parseLong(length.get(0));
                    }
                }
                DownloadTask task = new DownloadTask(started, 0L, size - 1L, started.path, 1);
                downloader.createResult(task);
                Files.move(new File(task.getTempPath()).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                callback.onSuccess(new ResponseHolder<>(0, started, null, file));
            } catch (FileManagerException e) {
                callback.onError(started, e, new ResponseHolder<>(e.code.getErrorCode(), started, null, null));
            } catch (IOException e) {
                new FailureNotifier(manager, Constants.ErrorCode.IO_ERROR, e,
                        new ResponseHolder<>(Constants.ErrorCode.IO_ERROR.getErrorCode(), started, null, null)).run();
            } finally {
                taskMap.remove(started.id);
            }
        });
    }

    public static final class Builder {
        public GlobalRequestConfig config;

        public Builder(int kind) {
        }
    }
}
