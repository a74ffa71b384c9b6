// Stands in for the HVE SDK core's background executor com.huawei.hms.videoeditor.sdk.thread.g_2
// (not in the tree, not served): b runs each task on a thread of its own; a is a shared pool.
package com.huawei.hms.videoeditor.sdk.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class g_2 {
    private static final ThreadPoolExecutor POOL =
            new ThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    /** The core's shared pool. */
    public static ThreadPoolExecutor a() {
        return POOL;
    }

    public static void b(Runnable task) {
        new Thread(task, "g_2").start();
    }
}
