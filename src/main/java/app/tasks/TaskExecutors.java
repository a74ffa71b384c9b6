/*
 * A shared singleton holding a main-thread Executor, plus thread-pool sizes derived from the
 * processor count.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    /**
     * 除却CPU自身个数，额外追加的核心线程数
     */
    private static final int EXTRA_CORE_SIZE = 1;
    /**
     * 额外线程的CPU倍数
     */
    private static final int EXTRA_SIZE_MULTIPLE = 2;

    public static final TaskExecutors instance = new TaskExecutors();

    /**
     * The default number of threads: processors plus one.
     */
    public static final int corePoolSize;

    /**
     * The maximum number of threads: twice the processors plus one.
     */
    public static final int maxPoolSize;

    static {
        // With 4 processors, corePoolSize is 5 and maxPoolSize is 9.
        int processors = Runtime.getRuntime().availableProcessors();
        corePoolSize = processors + EXTRA_CORE_SIZE;
        maxPoolSize = processors * EXTRA_SIZE_MULTIPLE + EXTRA_CORE_SIZE;
    }

    public final MainThreadExecutor mainExecutor;

    public TaskExecutors() {
        mainExecutor = new MainThreadExecutor();
    }

    public static final class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable command) {
            // Each call builds a Handler on the main Looper and posts the command, so it runs
            // later on the main thread even when execute is called from that thread.
            Handler handler = new Handler(Looper.getMainLooper());

            handler.post(command);
        }
    }
}
