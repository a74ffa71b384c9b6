// Stands in for the HVE SDK core's background executor com.huawei.hms.videoeditor.sdk.thread.g_2
// (not in the tree, not served): each task runs on a thread of its own.
package com.huawei.hms.videoeditor.sdk.thread;

public final class g_2 {
    public static void b(Runnable task) {
        new Thread(task, "g_2").start();
    }
}
