/*
 * Runs PriorityTask work on single-thread pools, all built once during static initialization. Each
 * pool has at most one thread, which ends after 60 seconds idle, and a queue bounded at 5000
 * tasks, so tasks on one executor run one at a time in submission order. Tasks are wrapped in
 * SafeRunnable so an exception does not kill the worker, and a task the pool rejects is dropped
 * without notice.
 */
package app.analytics.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor {
    public static final TaskExecutor primaryExecutor;
    public static final TaskExecutor secondaryExecutor;
    public static final TaskExecutor tertiaryExecutor;
    public static final TaskExecutor keyExecutor;
    public final ThreadPoolExecutor threadPool;

    static {
        // Two further executors: the second is the public-key fetch's
        new TaskExecutor();
        keyExecutor = new TaskExecutor();
        primaryExecutor = new TaskExecutor();
        secondaryExecutor = new TaskExecutor();
        tertiaryExecutor = new TaskExecutor();
    }

    public TaskExecutor() {
        // Holds up to 5000 waiting tasks; once the queue is full and the single thread is busy,
        // execute rejects the task.
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(5000);
        // A core size of 0 lets the only thread exit after 60,000 ms idle; the pool starts a new
        // thread when work arrives.
        this.threadPool = new ThreadPoolExecutor(0, 1, 60000L, TimeUnit.MILLISECONDS, queue, new NamedThreadFactory());
    }

    /**
     * Rejection is swallowed, so callers get no signal that the task was dropped.
     */
    public final void execute(PriorityTask priorityTask) {
        try {
            this.threadPool.execute(new SafeRunnable(priorityTask));
        }
        catch (RejectedExecutionException rejectedExecutionException) {
        }
    }

    public static final class NamedThreadFactory
    implements ThreadFactory {
        /**
         * Shared across factories, so each pool's name prefix gets its own number, 1, 2, 3 and so
         * on, in creation order.
         */
        public static final AtomicInteger poolCounter = new AtomicInteger(1);
        public final AtomicInteger threadCounter;
        public final ThreadGroup group;
        public final String namePrefix;

        public NamedThreadFactory() {
            this.threadCounter = new AtomicInteger(1);
            SecurityManager securityManager = System.getSecurityManager();
            // Threads join the security manager's thread group when one is installed, and
            // otherwise the creating thread's group.
            this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            StringBuilder stringBuilder = new StringBuilder("FormalHASDK-base-");
            this.namePrefix = stringBuilder.append(poolCounter.getAndIncrement()).toString();
        }

        @Override
        public final Thread newThread(Runnable runnable) {
            ThreadGroup threadGroup = this.group;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(this.namePrefix);
            // A name is the prefix followed by a per-pool counter with no separator, so pool 2's
            // first thread has a name ending in 21.
            String name = stringBuilder.append(this.threadCounter.getAndIncrement()).toString();
            // A stack size of 0 leaves the stack size to the platform default.
            return new Thread(threadGroup, runnable, name, 0L);
        }
    }

    public static final class SafeRunnable
    implements Runnable {
        public final Runnable delegate;

        public SafeRunnable(Runnable runnable) {
            this.delegate = runnable;
        }

        @Override
        public final void run() {
            Runnable delegate = this.delegate;
            // A null delegate is skipped. Any Exception from the task is caught and discarded so
            // the worker thread survives, while Errors still propagate.
            if (delegate != null) {
                try {
                    delegate.run();
                } catch (Exception e) {
                }
            }
        }
    }

}
