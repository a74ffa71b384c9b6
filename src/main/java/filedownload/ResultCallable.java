/*
 * Callable that returns the handle already stored on a task. When none exists, it creates a
 * SUCCESS TaskResult pointing back at the task, stores it on the task and returns it, so repeated
 * calls yield the same object.
 */
package filedownload;

import com.huawei.hms.network.file.core.Constants;
import com.huawei.hms.network.file.core.f.f_2;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {
    public final f_2 task;

    @Override
    public final Object call() {
        TaskHandle taskResult;
        f_2 request = this.task;
        TaskHandle taskHandle = request.d;
        if (taskHandle != null) {
            taskResult = taskHandle;
        } else {
            TaskResult taskResult2 = new TaskResult(Constants.ErrorCode.SUCCESS);
            taskResult2.result = request;
            // No raw response exists on this path, so getCloseable on the returned result gives
            // null.
            taskResult2.rawResponse = null;
            request.d = taskResult2;
            taskResult = taskResult2;
        }
        return taskResult;
    }

    public ResultCallable(f_2 downLoadTask) {
        this.task = downLoadTask;
    }
}
