/*
 * Callback for one material download that tracks its state in DownloadRegistry.downloadStates and
 * forwards outcomes to the task's StatusListener. onStart and onProgress mark the request's key as
 * "downloading", and onSuccess and onError remove it, always using DownloadRegistry.keyOf. On
 * success the data file is handed to MaterialDownloader for processing. On error, leftover files
 * are deleted and the failure goes to both the listener and
 * MaterialDownloader.reportDownloadResult.
 */
package download3;

import app.material.MaterialDownloader;
import app.material.MaterialEventArgs;
import app.material.StatusListener;
import app.materials.MaterialsDownloadResourceEvent;
import app.net.RangeGetRequest;
import app.util6.LogUtils;

import analytics2.ErrorEvent;

import download2.Progress;
import download2.ResponseHolder;

import com.huawei.hms.network.file.api.exception.NetworkException;

import h2.TrustedDomainList;

import time.EditorUtils;

import java.io.Closeable;
import java.io.File;

public final class DownloadCallback implements download2.DownloadCallback<RangeGetRequest, File> {
    /**
     * Compared with the request url in onProgress, so progress for any other url is ignored.
     */
    public final String downloadKey;
    public final MaterialEventArgs downloadTask;
    public final String fileName;
    public final String saveDir;

    public DownloadCallback(String downloadKey, MaterialEventArgs downloadTask, String saveDir, String fileName) {
        this.downloadKey = downloadKey;
        this.downloadTask = downloadTask;
        this.saveDir = saveDir;
        this.fileName = fileName;
    }

    @Override
    public final void onError(RangeGetRequest request, NetworkException networkException, ResponseHolder<RangeGetRequest, File, Closeable> responseHolder) {
        LogUtils.logWarning("downloadManager onException ");
        // The registry entry is removed first, so the request no longer shows as downloading even
        // if a later step throws.
        DownloadRegistry.downloadStates.remove(DownloadRegistry.keyOf(request));
        String filePath = request.path;

        // The deleted file is named by this callback's saveDir and fileName, not by request.path.
        File file = new File(saveDir, fileName);
        if (file.exists() && file.isFile()) {
            file.delete();
        }

        ErrorEvent.reportError(String.valueOf(20));

        MaterialEventArgs task = downloadTask;
        int errorCode = responseHolder.kind;
        StatusListener listener = task.listener;
        MaterialsDownloadResourceEvent req = task.request;

        // Kind 10042003 is treated as an interruption: the listener gets a new Exception carrying
        // the code, and the result is reported with that code. Any other kind deletes the task's
        // data file, passes on the original NetworkException and reports code 14.
        if (errorCode == 10042003) {
            EditorUtils.logErrorInt("onInterrupted errorCode value is : ", errorCode);
            listener.onFailure(new Exception("download is interrupted, errorCode is: " + errorCode));
            MaterialDownloader.reportDownloadResult(errorCode, req, null, false);
        } else {
            LogUtils.logInfo("onError ex value is : " + networkException);
            // The directory is task.id, and the file name is contentId followed by dataKey.
            File file2 = new File(task.id, req.contentId + task.dataKey);
            if (file2.exists() && file2.isFile()) {
                LogUtils.logInfo("onCompleted file. delete : " + file2.delete());
            }
            listener.onFailure(networkException);
            MaterialDownloader.reportDownloadResult(14L, req, null, false);
        }
    }

    @Override
    public final void onSuccess(ResponseHolder<RangeGetRequest, File, Closeable> responseHolder) {
        LogUtils.logWarning("downloadManager onSuccess ");
        RangeGetRequest request = responseHolder.request;
        File file = new File(request.path);

        TrustedDomainList sdkInfo = new TrustedDomainList();
        String filePath = request.path;

        DownloadRegistry.downloadStates.remove(DownloadRegistry.keyOf(request));

        MaterialEventArgs task = downloadTask;
        StatusListener listener = task.listener;
        LogUtils.logWarning("onCompleted sdkInfo value is : " + sdkInfo);

        // task.id names the directory that holds the data file, and it is created if missing
        // before the file is looked up.
        File dir = new File(task.id);
        if (!dir.exists()) {
            LogUtils.logWarning("onCompleted dir.mkdirs : " + dir.mkdirs());
        }

        MaterialsDownloadResourceEvent req = task.request;
        File dataFile = new File(dir, req.contentId + task.dataPath);
        // Processing runs only when the data file exists. When it is absent, this method neither
        // calls the listener nor reports a result.
        if (dataFile.exists() && dataFile.isFile()) {
            try {
                MaterialDownloader.processDownloadedFile(dataFile, task.dataUrl, task.dataKey, req, listener);
            } catch (Exception e) {
                // On a processing failure the file is deleted so a half-processed file is not left
                // behind. The failure then goes to the listener and is reported with code 14 and
                // the file.
                if (dataFile.exists() && dataFile.isFile()) {
                    LogUtils.logWarning("onCompleted  file.delete : " + dataFile.delete());
                }
                listener.onFailure(e);
                EditorUtils.appendExceptionLog(e, new StringBuilder().append("onDownloadFailed"));
                MaterialDownloader.reportDownloadResult(14L, req, dataFile, false);
            }
        }
    }

    @Override
    public final RangeGetRequest onStart(RangeGetRequest request) {
        LogUtils.logWarning("downloadManager onStart");
        DownloadRegistry.downloadStates.put(DownloadRegistry.keyOf(request), "downloading");
        return request;
    }

    @Override
    public final void onProgress(RangeGetRequest request, Progress progress) {
        LogUtils.logWarning(EditorUtils.createBuilder("downloadManager onProgress ").append(progress.progress).toString());
        String url = request.url;
        // The null check comes first, and only a request whose url matches downloadKey updates the
        // registry and the listener.
        if (url != null && url.equals(downloadKey)) {
            DownloadRegistry.downloadStates.put(DownloadRegistry.keyOf(request), "downloading");

            MaterialEventArgs task = downloadTask;
            int progressValue = progress.progress;
            LogUtils.logWarning("onProgressUpdate progress value is : " + progressValue);
            task.listener.onProgress(progressValue);
        }
    }

    @Override
    public final RangeGetRequest cloneRequest(RangeGetRequest request) {
        return request;
    }
}
