/*
 * Wraps a Callable in a CallableRunner bound to a fresh TaskCompletionSource and returns that
 * source's task.
 */
package app.task2;

import app.tasks.CallableRunner;
import app.tasks.TaskImpl;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

public final class Tasks {
    /**
     * Returns at once while the pool runs the work; if execute throws, for example on rejection,
     * that exception completes the task.
     */
    public static TaskImpl callInBackground(Callable callable) {
        ThreadPoolExecutor threadPoolExecutor = TaskExecutors.instance.backgroundExecutor;
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        try {
            threadPoolExecutor.execute(new CallableRunner(taskCompletionSource, callable));
        } catch (Exception e) {
            taskCompletionSource.setException(e);
        }
        return taskCompletionSource.task;
    }

    /**
     * The runner executes on the calling thread before call returns.
     */
    public static <TResult> Task<TResult> call(Callable<TResult> callable) {
        TaskExecutors.DirectExecutor directExecutor = TaskExecutors.instance.directExecutor;
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        try {
            directExecutor.execute(new CallableRunner(taskCompletionSource, callable));
        } catch (Exception e) {
            taskCompletionSource.setException(e);
        }
        return taskCompletionSource.task;
    }
}
