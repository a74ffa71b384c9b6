/*
 * Interface pairing the creation of a TaskResult for a task with a notice that a task has
 * finished.
 */
package filedownload;

import com.huawei.hms.network.file.core.f.c_2;
import com.huawei.hms.network.file.core.f.e_2;

public interface TaskExecutor<T extends e_2, R extends TaskHandle> {
    TaskResult createResult(e_2 task);

    void onTaskFinished(c_2 task);
}
