/*
 * Outcome of a task: the result object, error code and message, a closeable resource and a release
 * hook.
 */
package filedownload;

import com.huawei.hms.network.file.core.f.f_2;

import java.io.Closeable;

public interface TaskHandle<R extends f_2> {
    Closeable getCloseable();

    String getErrorMessage();

    void release();

    f_2 getResult();

    int getErrorCode();
}
