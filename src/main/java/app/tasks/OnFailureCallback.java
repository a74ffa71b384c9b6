/*
 * Completion listener that, for a TaskImpl that is not complete or that has an exception set,
 * posts a call of the OnFailureListener with that exception to the main-thread executor.
 */
package app.tasks;

import app.task2.OnCompleteListener;
import app.task2.OnFailureListener;
import app.task2.Task;

import java.util.concurrent.Executor;

public final class OnFailureCallback<TResult> implements OnCompleteListener<TResult> {

  public final Object lock = new Object();
  public final OnFailureListener listener;
  public final Executor executor;

  public OnFailureCallback(TaskExecutors.MainThreadExecutor executor, OnFailureListener listener) {
    this.listener = listener;
    this.executor = executor;
  }

  @Override
  public final void onComplete(Task<TResult> task) {
    // The task must be a TaskImpl; the completion flag and exception are read together under its
    // lock.
    TaskImpl t = (TaskImpl) task;
    boolean state;
    synchronized (t.lock) {
        state = t.completed && t.exception == null;
    }
    if (!state) {
      Runnable runnable = new Runnable() {
        @Override
        public final void run() {
          // The call runs later on the main thread under this callback's own lock, and the
          // exception is read again at that moment.
          synchronized (lock) {
            OnFailureListener listenerTmp = listener;
            if (listener != null) {
                TaskImpl taskNonNull = (TaskImpl) task;
                Exception exception;
                synchronized (taskNonNull.lock) {
                    exception = taskNonNull.exception;
                }
                listenerTmp.onFailure(exception);
            }
          }
        }
      };
      executor.execute(runnable);
    }
  }
}
