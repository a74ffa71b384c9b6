/*
 * A single shared executor runs every task given to execute or executeInit, in the order the tasks
 * were submitted.
 */
package app.connect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The kit's compute thread: the request statistics are counted and saved on it, one job at a
 * time, off the threads that report the requests.
 */
public final class ComputeParams {
    /**
     * One thread only, so jobs never overlap and a later job sees everything an earlier one wrote.
     */
    public static final ExecutorService EXECUTOR =
            Executors.newSingleThreadExecutor(new NamedThreadFactory("NetworkKit_Compute", true));

    public static final ComputeParams INSTANCE = new ComputeParams();

    private ComputeParams() {
    }

    /**
     * Queued behind any earlier execute or executeInit task, because both methods share this one
     * executor.
     */
    public void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    // Model loading queues on the same thread, so the statistics it loads are in place before the
    // requests that follow are counted.
    public void executeInit(Runnable task) {
        EXECUTOR.execute(task);
    }
}
