// Stand-in for the HMS Network Kit file manager's task manager (obfuscated name c_2 in the tree):
// it hands a task's progress on to the download's callback, and through its result dispatcher
// (b) a request's (a) outcome: a failure as the callback's error.
package com.huawei.hms.network.file.core.f;

import com.huawei.hms.network.file.api.a_2;

import app.util.pair.ResultPair;

import com.huawei.hms.network.file.api.exception.NetworkException;

import download2.DownloadCallback;
import download2.Progress;
import download2.ResponseHolder;
import filedownload.TaskCallback;

public class c_2 implements TaskCallback {
    private final DownloadCallback callback;
    public final a_2 a;
    public final Results b = new Results();

    public c_2(a_2 request, DownloadCallback callback) {
        this.a = request;
        this.callback = callback;
    }

    public final class Results {
        public void a(a_2 request, ResultPair<?> result, ResponseHolder holder) {
            if (result.isFailure()) {
                callback.onError(request, (NetworkException) result.error, holder);
            } else {
                callback.onSuccess(holder);
            }
        }
    }

    @Override
    public void onProgress(f_2 task, long finishedSize) {
        long total = task.a();
        int percent = total > 0 ? (int) (finishedSize * 100 / total) : 0;
        callback.onProgress((a_2) task.a, new Progress(percent, total, finishedSize, 0));
    }
}
