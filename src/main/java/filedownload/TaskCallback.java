/*
 * finishedSize is the running byte total of the task, not the size of the latest chunk.
 */
package filedownload;

import com.huawei.hms.network.file.core.f.f_2;

/**
 * Told how many bytes of a task are done while it runs.
 */
public interface TaskCallback {
    void onProgress(f_2 task, long finishedSize);
}
