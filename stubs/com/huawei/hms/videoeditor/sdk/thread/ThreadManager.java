// Stands in for the HVE SDK core's thread pools (com.huawei.hms.videoeditor.sdk.thread.ThreadManager;
// not in the tree, not served): each task runs on a thread of its own, named as the caller asks.
package com.huawei.hms.videoeditor.sdk.thread;

public final class ThreadManager {
    public static final class ThreadDispatcher {
        public static final ThreadDispatcher INSTANCE = new ThreadDispatcher();
        public static final ThreadDispatcher dispatcher = INSTANCE;

        public void submit(Runnable task) {
            execute(task);
        }

        public void execute(String name, Runnable task) {
            new Thread(task, name).start();
        }

        public void execute(Runnable task) {
            new Thread(task).start();
        }

        public void executeWithTag(String name, Runnable task) {
            execute(name, task);
        }
    }
}
