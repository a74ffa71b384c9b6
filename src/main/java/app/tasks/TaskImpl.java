/*
 * A Task whose completion flag, result and exception sit behind one lock. Listeners added before
 * completion are queued, while those added after completion run at once on the caller's thread.
 * notifyListeners runs the queue and then drops it. The success and failure adapters decide the
 * outcome from the fields and move user callbacks to the main thread, so completed, and result or
 * exception, must be set before notifyListeners is called.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.Iterator;

import app.task2.OnCompleteListener;
import app.task2.OnFailureListener;
import app.task2.OnSuccessListener;
import app.task2.Task;

public final class TaskImpl<TResult> extends Task<TResult> {
    public final Object lock = new Object();
    public ArrayList listeners = new ArrayList();

    public boolean completed;
    public TResult result;
    public Exception exception;


    @Override
    public final void addListener(OnCompleteListener listener) {
        // The inner synchronized block on the same lock is reentrant and adds nothing. The
        // listener is called outside the lock. After notifyListeners, listeners is null, so adding
        // a listener then works only if completed is true.
        boolean state;
        // Synchronize to make sure listeners can be added at the same time safely.
        synchronized (lock) {
            synchronized (lock) {
                state = completed;
            }
            if (!state) {
                listeners.add(listener);
            }
        }
        if (state) {
            listener.onComplete(this);
        }
    }

    @Override
    public final TaskImpl<TResult> addOnFailureListener(OnFailureListener listener) {
        TaskExecutors.MainThreadExecutor mainExecutor = TaskExecutors.instance.mainExecutor;
        // Both adapters post to the single main-thread executor held by TaskExecutors.instance, so
        // user callbacks never run on the completing thread.
        addListener(new OnFailureCallback<TResult>(mainExecutor, listener));
        return this;
    }

    @Override
    public final TaskImpl<TResult> addOnSuccessListener(OnSuccessListener listener) {
        TaskExecutors.MainThreadExecutor mainExecutor = TaskExecutors.instance.mainExecutor;
        addListener(new OnSuccessCallback<TResult>(mainExecutor, listener));
        return this;
    }

    /**
     * Notifies all registered listeners and then drops them.
     */
    public final void notifyListeners() {
        // Listeners run in the order they were added, under the lock. A RuntimeException from one
        // listener stops the loop and propagates before the list is dropped.
        synchronized (lock) {
            Iterator<OnCompleteListener> listenerIter = listeners.iterator();
            while (listenerIter.hasNext()) {
                try {
                    OnCompleteListener listener = listenerIter.next();
                    listener.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            this.listeners = null;
        }
    }
}
