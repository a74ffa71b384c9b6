// Stands in for the HMS Network Kit file manager's download manager, as the material downloads
// use it: start runs a request on a background thread through the range downloader
// (download4.Downloader) into the request's path (making its folder), and tells the callback
// (start, progress, success or error; an IO error through the file manager's failure notifier).
package app.net;

import android.content.Context;

import com.huawei.hms.network.file.api.GlobalRequestConfig;
import com.huawei.hms.network.file.core.Constants;
import com.huawei.hms.network.file.core.FileManagerException;
import com.huawei.hms.network.file.core.f.c_2;
import com.huawei.hms.network.httpclient.HttpClient;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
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
            DownloadTask task = new DownloadTask(started, 0L, -1L, started.path, 1);
            Downloader downloader = new Downloader(config, new HttpClient.Builder().build());
            c_2 manager = new c_2(started, callback);
            downloader.onTaskFinished(manager);
            try {
                File file = new File(started.path);
                if (!file.getParentFile().isDirectory() && !file.getParentFile().mkdirs()) {
                    throw new IOException("no folder for " + file);
                }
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
