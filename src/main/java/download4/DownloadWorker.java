/*
 * Builds one ranged GET that starts at the task's start position plus the temp file's current
 * length, runs it through the HttpClient and streams the body into the temp file. A 206 answer is
 * appended to the file; any other success rewrites it from zero. Each chunk is reported three
 * ways: to the task's performance record, to task.b and to the optional callback. Every failure
 * leaves as a FileManagerException through failure, so callers handle only one exception type.
 */
package download4;

import com.huawei.hms.network.file.api.GlobalRequestConfig;
import com.huawei.hms.network.file.core.Constants;
import com.huawei.hms.network.file.core.FileManagerException;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;

import filedownload.TaskCallback;

/**
 * Fetches a task's byte range into its temp file. The bytes already in the temp file count as
 * done, so a task run again after a cut asks the server only for the rest of its range.
 */
public final class DownloadWorker {
    public final GlobalRequestConfig config;
    public final HttpClient httpClient;

    public DownloadWorker(GlobalRequestConfig config, HttpClient httpClient) {
        this.config = config;
        this.httpClient = httpClient;
    }

    /**
     * Throws FileManagerException with SERVER_ERROR for an error answer, TIMEOUT when the server
     * stops answering and IO_ERROR for any other failure.
     */
    public Response download(DownloadTask task, TaskCallback callback) {
        File temp = new File(task.getTempPath());
        // A missing temp file has length 0, so a fresh task asks for its range from the start.
        long done = temp.length();
        // Example: start 1000, end 1999 and 300 bytes on disk give the header bytes=1300-1999;
        // with end -1 the header is bytes=1300-.
        Request.Builder builder = httpClient.newRequest().url(task.a.url).method("GET");
        // An end below zero means the range runs to the end of the file.
        builder.addHeader("Range", "bytes=" + (task.getStartPos() + done) + "-"
                + (task.getEndPos() >= 0 ? String.valueOf(task.getEndPos()) : ""));
        Response<ResponseBody> response;
        try {
            response = httpClient.newSubmit(builder.build()).execute();
        } catch (IOException e) {
            throw failure(e);
        }
        if (!response.isSuccessful()) {
            // The answer is closed at once because neither branch below reads its body; only its
            // code is needed.
            response.close();
            // A range that starts past the end means the temp file already holds every byte.
            if (response.getCode() == 416 && done > 0
                    && (task.getEndPos() < 0 || task.getStartPos() + done > task.getEndPos())) {
                // Example: range 0-999 with 1000 bytes on disk asks for bytes=1000-999. The 416
                // that comes back counts as finished, task.b is set to 1000 and the error answer
                // is returned.
                task.b = done;
                return response;
            }
            // Any other error answer ends up here, including a 416 when nothing is on disk yet.
            throw new FileManagerException(Constants.ErrorCode.SERVER_ERROR, null);
        }
        // A server that ignores the range sends the whole file, which replaces the temp file.
        boolean append = response.getCode() == 206;
        if (!append) {
            // The count restarts so that the progress totals match the rewritten file.
            done = 0;
        }
        try (InputStream in = response.getBody().getInputStream();
             OutputStream out = new FileOutputStream(temp, append)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                // collectPerformance gets the byte count from before this chunk; done is advanced
                // only after it.
                task.collectPerformance(done, task.a(), len);
                done += len;
                task.b = done;
                // The callback is optional, and a null callback skips progress reports.
                if (callback != null) {
                    callback.onProgress(task, done);
                }
            }
        } catch (IOException e) {
            throw failure(e);
        }
        // The body stream of the returned answer has already been read and closed by the try
        // block.
        return response;
    }

    private static FileManagerException failure(IOException e) {
        // A socket timeout maps to TIMEOUT and every other IOException maps to IO_ERROR, with the
        // cause kept.
        return new FileManagerException(e instanceof SocketTimeoutException
                ? Constants.ErrorCode.TIMEOUT : Constants.ErrorCode.IO_ERROR, e);
    }
}
