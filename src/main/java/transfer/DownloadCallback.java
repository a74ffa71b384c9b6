/*
 * Download listener that places the result at dirPath/(contentId + fileName), with no separator
 * between the two, so content id c1 and name a.mp3 give c1a.mp3. On completion it creates the
 * directory if needed and passes the file, name, event and sink to
 * DeviceInfo.processDownloadedFile; handleExistingFile does the same for a file already on disk. A
 * failure deletes that target file if present and reports the exception to the sink. Progress is
 * logged and forwarded.
 */
package transfer;

import com.welsalia.common.StringUtils2;

import bravevel.gateway.MaterialsDownloadResourceEvent;
import downloader.DownloadListener;
import downloads.DownloadSink;
import log.LogUtil;

import java.io.File;
import java.io.IOException;

public final class DownloadCallback implements DownloadListener {
    public final DownloadSink sink;
    public final String dirPath;
    public final MaterialsDownloadResourceEvent event;
    public final String fileName;

    @Override
    public final void onError(Exception exception) {
        LogUtil.logInfo("onError ex value is : " + exception);
        // The target path is rebuilt the same way as in onCompleted, so a partial file is removed.
        String downloadTargetFilePath = event.contentId + fileName;
        String dir = dirPath;

        File targetFile = new File(dir, downloadTargetFilePath);
        if (targetFile.exists() && targetFile.isFile()) {
            boolean flag = targetFile.delete();
            String message = "onCompleted file. delete : " + flag;
            LogUtil.logInfo(message);
        }

        sink.onDownloadError(exception);
    }

    @Override
    public final void onCompleted() {
        File dirFile = new File(dirPath);
        File file;
        if (!dirFile.exists()) {
            // A failed mkdirs is only logged, not reported.
            boolean mkdirs = dirFile.mkdirs();
            String message = "onCompleted dir.mkdirs : " + mkdirs;
            LogUtil.logWarn(message);
        }

        file = new File(dirFile, event.contentId + fileName);

        try {
            DeviceInfo.processDownloadedFile(file, fileName, event, sink);
        } catch (IOException e) {
            LogUtil.logInfo("Download error ");
            // onError removes the target file and notifies the sink, so an IOException ends the
            // same way as a download error.
            onError(e);
        }

        if (file.exists()) {
            file.isFile();
        }
    }

    public final void handleExistingFile(File file) {
        DownloadSink handler = this.sink;
        MaterialsDownloadResourceEvent event = this.event;
        String name = fileName;

        try {
            DeviceInfo.processDownloadedFile(file, name, event, handler);
        } catch (Exception ex) {
            String downloadTargetFilePath = event.contentId + name;
            String dir = dirPath;
            File targetFile = new File(dir, downloadTargetFilePath);
            String message;
            if (targetFile.exists() && targetFile.isFile()) {
                boolean deleted = targetFile.delete();
                message = "onCompleted  file.delete : " + deleted;
                LogUtil.logWarn(message);
            }

            handler.onDownloadError(ex);
            StringUtils2.logError(ex, new StringBuilder().append("onDownloadExists"));
        }
    }

    public DownloadCallback(DownloadSink sink, String dirPath, MaterialsDownloadResourceEvent event, String fileName, String fileHash) {
        this.sink = sink;
        this.dirPath = dirPath;
        this.event = event;
        this.fileName = fileName;
    }


    @Override
    public final void onProgressUpdate(int progress) {
        String message = "onProgressUpdate progress value is : " + progress;
        LogUtil.logWarn(message);
        sink.onDownloadProgress(progress);
    }
}
