/*
 * Runs one request with a task handle and yields a typed result, or throws IOException.
 */
package download2;

import filedownload.TaskHandle;

import java.io.IOException;

public interface RequestExecutor<R extends com.huawei.hms.network.file.api.a_2, T> {
    T execute(R request, TaskHandle taskHandle) throws IOException;
}
