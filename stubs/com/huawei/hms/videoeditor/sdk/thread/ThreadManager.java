// Stands in for the HVE SDK core's thread pools (com.huawei.hms.videoeditor.sdk.thread.ThreadManager;
// not in the tree, not served): each task runs on a thread of its own, named as the caller asks.
package com.huawei.hms.videoeditor.sdk.thread;

public final class ThreadManager {
    public static final class ThreadDispatcher {
        public static final ThreadDispatcher INSTANCE = new ThreadDispatcher();

        public void execute(String name, Runnable task) {
            new Thread(task, name).start();
        }
    }
}
