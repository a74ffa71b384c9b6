/*
 * Completes the TaskImpl it owns exactly once, with either a result or an exception, under that
 * task's lock.
 */
package app.task2;

import app.tasks.TaskImpl;

public final class TaskCompletionSource<TResult> {
    public final TaskImpl<TResult> task = new TaskImpl<>();

    public final void setException(Exception exception) {
        TaskImpl<TResult> taskImpl = task;
        synchronized (taskImpl.lock) {
            // The first completion wins, and a later setResult or setException returns without
            // changing the task.
            if (taskImpl.completed) {
                return;
            }
            taskImpl.completed = true;
            taskImpl.exception = exception;
            // notifyAll wakes threads waiting on the lock, and listeners are notified while the
            // lock is still held.
            taskImpl.lock.notifyAll();
            taskImpl.notifyListeners();
        }
    }

    public void setResult(TResult result) {
        TaskImpl<TResult> taskImpl = task;
        synchronized (taskImpl.lock) {
            if (taskImpl.completed) {
                return;
            }
            taskImpl.completed = true;
            taskImpl.result = result;
            taskImpl.lock.notifyAll();
            taskImpl.notifyListeners();
        }
    }
}
