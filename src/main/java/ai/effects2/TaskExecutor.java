/*
 * Shares one static thread pool for background Runnables, which callers submit through the static
 * execute method.
 */
package ai.effects2;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** 任务执行器 */
public final class TaskExecutor<T> {

    private static final int MIN_THREAD_POOL_SIZE = 20;
    private static final int MAX_THREAD_POOL_SIZE = Integer.MAX_VALUE;
    private static final int THREAD_ALIVE_TIME_PER_PLUGIN = 10;
    /**
     * Core size is 20 with an unbounded LinkedBlockingDeque. A ThreadPoolExecutor adds threads
     * beyond its core size only when the queue refuses a task, so at most 20 threads run and
     * further tasks wait in the queue.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            MIN_THREAD_POOL_SIZE,
            MAX_THREAD_POOL_SIZE,
            THREAD_ALIVE_TIME_PER_PLUGIN, TimeUnit.SECONDS,
            new LinkedBlockingDeque<>());

    /**
     * The holder class delays creating INSTANCE until SingletonHolder is first accessed.
     */
    public static final class SingletonHolder {
        public static final TaskExecutor INSTANCE = new TaskExecutor();
    }

    public static void execute(Runnable runnable) {
        if (TaskExecutor.executor != null) {
            TaskExecutor.executor.execute(runnable);
        }
    }
}
