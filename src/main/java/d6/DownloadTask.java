/*
 * Acts as the downloader's callback for one ranged request. onStart records the request as
 * downloading in DownloadRegistry under keyOf(request), and progress goes straight to the
 * listener. On success or failure the task first removes that entry and then tells the listener.
 */
package d6;

import java.io.Closeable;
import java.io.File;

import app.net.RangeGetRequest;
import download2.DownloadCallback;
import download2.Progress;
import download2.ResponseHolder;
import download3.DownloadRegistry;
import downloader.DownloadListener;

import com.huawei.hms.network.file.api.exception.NetworkException;

/**
 * Passes one material download's events on to its listener and keeps the registry's state for it:
 * marked while it runs, cleared when it ends.
 */
public final class DownloadTask implements DownloadCallback<RangeGetRequest, File> {
    public final String url;
    public final DownloadListener listener;
    public final String saveDir;
    public final String saveName;

    public DownloadTask(String url, DownloadListener listener, String saveDir, String saveName) {
        this.url = url;
        this.listener = listener;
        this.saveDir = saveDir;
        this.saveName = saveName;
    }

    @Override
    public RangeGetRequest onStart(RangeGetRequest request) {
        DownloadRegistry.downloadStates.put(DownloadRegistry.keyOf(request), "downloading");
        return request;
    }

    @Override
    public void onProgress(RangeGetRequest request, Progress progress) {
        // Only the progress value is passed on; the request is not.
        listener.onProgressUpdate(progress.progress);
    }

    @Override
    public void onSuccess(ResponseHolder<RangeGetRequest, File, Closeable> holder) {
        // The entry is removed before the listener runs, so a listener that checks the registry
        // already sees the download as ended.
        DownloadRegistry.downloadStates.remove(DownloadRegistry.keyOf(holder.request));
        listener.onCompleted();
    }

    @Override
    public void onError(RangeGetRequest request, NetworkException e, ResponseHolder<RangeGetRequest, File, Closeable> holder) {
        DownloadRegistry.downloadStates.remove(DownloadRegistry.keyOf(request));
        listener.onError(e);
    }

    @Override
    public RangeGetRequest cloneRequest(RangeGetRequest request) {
        // No copy is made: the same request object is handed back.
        return request;
    }
}
