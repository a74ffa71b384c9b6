// Stands in for the HVE SDK core's task pool com.huawei.hms.videoeditor.sdk.thread.e_2 (not in the
// tree, not served): each task runs on a thread of its own.
package com.huawei.hms.videoeditor.sdk.thread;

public final class e_2 {
    public static final class b_2 {
        public static final e_2 a = new e_2();
    }

    public void b(Runnable task) {
        new Thread(task, "e_2").start();
    }

    public void a(String name, Runnable task) {
        new Thread(task, name).start();
    }
}
