// Stand-in for the HMS Network Kit file manager's task manager (obfuscated name c_2 in the tree):
// it hands a task's progress on to the download's callback.
package com.huawei.hms.network.file.core.f;

import com.huawei.hms.network.file.api.a_2;

import download2.DownloadCallback;
import download2.Progress;
import filedownload.TaskCallback;

public class c_2 implements TaskCallback {
    private final DownloadCallback callback;

    public c_2(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgress(f_2 task, long finishedSize) {
        long total = task.a();
        int percent = total > 0 ? (int) (finishedSize * 100 / total) : 0;
        callback.onProgress((a_2) task.a, new Progress(percent, total, finishedSize, 0));
    }
}
