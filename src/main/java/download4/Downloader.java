/*
 * Runs one download task synchronously. createResult merges any per-request config over the global
 * one, builds a fresh DownloadWorker and downloads the task as a DownloadTask. It then wraps the
 * HTTP response in a success TaskResult that is linked back to the task. The worker receives the
 * callback stored by onTaskFinished, so that callback is null for any task run before
 * onTaskFinished is called.
 */
package download4;

import com.alibaba.fastjson.util.m_2;
import com.huawei.hms.network.file.api.GlobalRequestConfig;
import com.huawei.hms.network.file.api.RequestConfig;
import com.huawei.hms.network.file.core.Constants;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Response;

import app.net.RangeGetRequest;
import filedownload.TaskCallback;
import filedownload.TaskExecutor;
import filedownload.TaskResult;

public final class Downloader implements TaskExecutor<com.huawei.hms.network.file.core.f.f_2<RangeGetRequest>, TaskResult> {
    public final GlobalRequestConfig globalConfig;
    public final HttpClient httpClient;

    public DownloadWorker worker;
    public TaskCallback callback;

    public Downloader(GlobalRequestConfig config, HttpClient httpClient){
        this.globalConfig = config;
        this.httpClient = httpClient;
    }

    @Override
    public TaskResult createResult(com.huawei.hms.network.file.core.f.e_2 taskBefore) {
        com.huawei.hms.network.file.core.f.f_2<RangeGetRequest> task =
                (com.huawei.hms.network.file.core.f.f_2<RangeGetRequest>) taskBefore;
        GlobalRequestConfig config = globalConfig;
        RequestConfig requestConfig = task.a.config;
        if (requestConfig != null) {
            config = config.genMergedRequestConfig(requestConfig);
        }
        // Each call replaces the field, so only the most recent worker stays reachable through
        // worker.
        worker = new DownloadWorker(config, httpClient);
        m_2.y("Downloader", "process task:" + task);
        Response response = worker.download((DownloadTask) task, callback);
        // The code is SUCCESS whenever download returns; an exception from download propagates out
        // before any result is built.
        TaskResult taskResult = new TaskResult(Constants.ErrorCode.SUCCESS);
        taskResult.result = task;
        task.d = taskResult;
        taskResult.rawResponse = response;
        task.m = true;
        return taskResult;
    }

    @Override
    public void onTaskFinished(com.huawei.hms.network.file.core.f.c_2 callback) {
        this.callback = callback;
    }
}
