/*
 * Builds one shared set of executors: a background thread pool, a direct executor that runs work
 * on the caller's thread, and the main-thread executor taken from app.tasks.TaskExecutors.
 */
package app.task2;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    public static final TaskExecutors instance = new TaskExecutors();

    public final ThreadPoolExecutor backgroundExecutor;
    public final DirectExecutor directExecutor;
    public final app.tasks.TaskExecutors.MainThreadExecutor mainExecutor;

    public TaskExecutors() {
        app.tasks.TaskExecutors provider = app.tasks.TaskExecutors.instance;
        // The queue is unbounded, so ThreadPoolExecutor never starts more than corePoolSize
        // threads and maxPoolSize has no effect.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(app.tasks.TaskExecutors.corePoolSize, app.tasks.TaskExecutors.maxPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        // Idle threads, core ones included, end after one second without work.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        this.backgroundExecutor = threadPoolExecutor;
        this.directExecutor = new DirectExecutor();
        this.mainExecutor = app.tasks.TaskExecutors.instance.mainExecutor;
    }

    /** Runs each task immediately on the calling thread. */
    public static final class DirectExecutor implements Executor {

        @Override // java.util.concurrent.Executor
        public final void execute(Runnable runnable) {
            runnable.run();
        }
    }
}
