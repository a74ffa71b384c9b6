/*
 * Runnable that reports a failed file task. When run, it wraps the stored error code and cause in
 * a FileManagerException and packs that as a failure ResultPair. It then passes the pair and the
 * stored callback to a method reached through the stored task. All four values are final and set
 * at construction, so the report can be posted and run later on another thread.
 */
package filedownload;

import app.util.pair.ResultPair;

import com.huawei.hms.network.file.core.Constants;
import com.huawei.hms.network.file.core.FileManagerException;
import com.huawei.hms.network.file.core.f.c_2;

import download2.ResponseHolder;

public final class FailureNotifier implements Runnable {
    public final c_2 task;
    public final Constants.ErrorCode errorCode;
    public final Throwable cause;
    public final ResponseHolder callback;

    @Override
    public final void run() {
        c_2 manager = this.task;
        manager.b.a(manager.a, ResultPair.failure(new FileManagerException(this.errorCode, this.cause)), this.callback);
    }

    public FailureNotifier(c_2 manager, Constants.ErrorCode errorCode, Throwable th, ResponseHolder responseholder) {
        this.task = manager;
        this.errorCode = errorCode;
        this.cause = th;
        this.callback = responseholder;
    }
}
