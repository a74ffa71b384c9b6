/*
 * Completion listener that, for a TaskImpl that completed with no exception, posts a call of the
 * OnSuccessListener with the task's result to the main-thread executor.
 */
package app.tasks;

import app.task2.OnCompleteListener;
import app.task2.OnSuccessListener;
import app.task2.Task;

import java.util.concurrent.Executor;

public final class OnSuccessCallback<TResult> implements OnCompleteListener<TResult> {

  public final Object lock = new Object();
  public final OnSuccessListener<TResult> listener;
  public final Executor executor;

  public OnSuccessCallback(
      TaskExecutors.MainThreadExecutor executor, OnSuccessListener listener) {
    this.listener = listener;
    this.executor = executor;
  }

  @Override
  public final void onComplete(Task<TResult> task) {
      // The task must be a TaskImpl; success means completed is true and exception is null, read
      // together under its lock.
      TaskImpl t = (TaskImpl) task;
      boolean state;
      synchronized (t.lock) {
          state = t.completed && t.exception == null;
      }
    if (state) {
      Runnable runnable = new Runnable() {
        @Override
        public final void run() {
          synchronized (lock) {
            if (listener != null) {
              TResult tResult = null;
              TaskImpl taskNonNull = (TaskImpl) task;
              synchronized (taskNonNull.lock) {
                  // Success was checked before posting. If an exception has been set by the time
                  // this runs, it is thrown on the main thread wrapped in a RuntimeException
                  // instead of calling the listener.
                  if (taskNonNull.exception != null) {
                      throw new RuntimeException(taskNonNull.exception);
                  }
                  tResult = (TResult) taskNonNull.result;
              }
              listener.onSuccess(tResult);
            }
          }
        }
      };
      executor.execute(runnable);
    }
  }
}
