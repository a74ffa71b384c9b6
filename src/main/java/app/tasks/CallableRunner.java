/*
 * A Runnable that calls a Callable and settles a TaskCompletionSource with its return value, or
 * with the Exception it throws.
 */
package app.tasks;

import java.util.concurrent.Callable;

import app.task2.TaskCompletionSource;

public final class CallableRunner implements Runnable {

  public final TaskCompletionSource taskCompletionSource;
  public final Callable callable;

  public CallableRunner(TaskCompletionSource taskCompletionSource, Callable callable) {
    this.taskCompletionSource = taskCompletionSource;
    this.callable = callable;
  }

  @Override
  public final void run() {
    try {
      Object result = callable.call();
      taskCompletionSource.setResult(result);
    } catch (Exception e) {
      // Only Exception is caught; an Error escapes run and leaves the source unsettled.
      taskCompletionSource.setException(e);
    }
  }
}
