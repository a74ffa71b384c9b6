/*
 * Sends one task either down a shortcut that produces its stored or default result, or into full
 * processing. process compares two values on the task. If they mark it as already finished, a
 * ResultCallable runs on the finish executor and the task is updated from the manager under its
 * lock. Otherwise a ProcessingTask holding this processor is submitted to the main executor.
 */
package filedownload;

import processing.ProcessingTask;

import com.alibaba.fastjson.util.m_2;
import com.huawei.hms.framework.common.ThreadPoolExcutorEnhance;
import com.huawei.hms.network.file.core.f.c_2;
import com.huawei.hms.network.file.core.f.e_2;
import com.huawei.hms.network.file.core.f.f_2;

import java.util.concurrent.ExecutorService;

public final class TaskProcessor {
    public final c_2 taskManager;
    public final e_2 task;
    public final ExecutorService executor;
    public final ExecutorService finishExecutor;
    public final String tag;

    public final void process() {
        boolean z;
        e_2 task = this.task;
        // Both values must be positive and the first at least the second. For example, c()=5 with
        // a()=5 takes the shortcut, while c()=3 with a()=5, or c()=5 with a()=0, does not.
        if (task.c() > 0 && task.a() > 0 && task.c() >= task.a()) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            m_2.y("RequestProcessor", "taskId:" + task.f() + " already finished before, ingnore");
            // The cast means any task reaching the shortcut must be an f_2 instance, or a
            // ClassCastException is thrown.
            f_2 request = (f_2) task;
            ResultCallable callable = new ResultCallable(request);
            ExecutorService executorService = this.finishExecutor;
            task.a(executorService.submit(callable));
            task.i();
            c_2 manager = this.taskManager;
            // These three updates read manager fields while holding the manager's monitor;
            // manager.u() is called only after the lock is released.
            synchronized (manager) {
                task.a(manager.i);
                task.j(manager.a);
                task.b(false);
            }
            manager.u();
            return;
        }
        task.a(this.executor.submit(new ProcessingTask(this, 1)));
    }

    public TaskProcessor(c_2 manager, e_2 task, ThreadPoolExcutorEnhance threadPoolExcutorEnhance, ExecutorService executorService, String str) {
        this.taskManager = manager;
        this.task = task;
        this.executor = threadPoolExcutorEnhance;
        this.finishExecutor = executorService;
        this.tag = str;
    }
}
