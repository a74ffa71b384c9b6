/*
 * Adapts a Callable into a RunnableFuture. The constructor wraps the callable in the inner task
 * held in z, run() executes that task and then drops it, and c() may interrupt the thread running
 * it before also dropping it. i() adds the task's description to the string form while z is still
 * set. Because z is volatile and is nulled after both run() and c(), later calls find no task and
 * do nothing.
 */
package com.google.common.util.concurrent;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.locks.LockSupport;

import javax.annotation.CheckForNull;

public final class r_2<V> extends f_2.a_2<V> implements RunnableFuture<V> {

    @CheckForNull
    public volatile a_2 z;

    @Override
    public final void c() {
        if ((this.n instanceof com.google.common.util.concurrent.a_2.b_2)
                && ((com.google.common.util.concurrent.a_2.b_2) this.n).a) {
            // Reading z once into a local means a concurrent run() or c() that nulls the field
            // cannot change which task is inspected.
            a_2 localTask = this.z;
            if (localTask != null) {
                l.b_2 prev = l.t;
                l.b_2 threadState = l.n;
                Runnable currentRunner = localTask.get();
                // An interrupt is attempted only when the task's reference currently holds a
                // Thread.
                if (currentRunner instanceof Thread) {
                    l.a_2 interruptRequest = new l.a_2(localTask);
                    l.a_2.c(interruptRequest, Thread.currentThread());
                    // The compare-and-set installs the interrupt marker only if the same thread is
                    // still recorded, so a runner that has already moved on is not interrupted.
                    if (localTask.compareAndSet(currentRunner, interruptRequest)) {
                        try {
                            ((Thread) currentRunner).interrupt();
                        } finally {
                            // After the interrupt the marker is replaced by l.n; if the value
                            // found there is l.t, the runner thread is unparked so that it does
                            // not stay blocked.
                            Runnable then = (Runnable) localTask.getAndSet(threadState);
                            if (then == prev) {
                                LockSupport.unpark((Thread) currentRunner);
                            }
                        }
                    }
                }
            }
        }
        // z is cleared whether or not an interrupt happened, which drops the callable reference.
        this.z = null;
    }

    @Override
    @CheckForNull
    public final String i() {
        a_2 localTask = this.z;
        if (localTask != null) {
            return "task=[" + localTask + "]";
        }
        return super.i();
    }


    public r_2(Callable<V> callable) {
        this.z =  new a_2(callable);
    }

    @Override
    public final void run(){
        l task = this.z;
        if (task != null) {
            task.run();
        }
        this.z = null;
    }

    public final class a_2 extends l<V> {
        private final Callable<V> callable;

        public a_2(Callable<V> callable) {
            // A null callable fails here with NullPointerException rather than later in run().
            this.callable = Objects.requireNonNull(callable);
        }

        @Override
        public final V c() throws Exception {
            return callable.call();
        }

        @Override
        public final String e() {
            return callable.toString();
        }
    }

}
