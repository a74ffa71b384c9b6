/*
 * A single-threaded executor: execute puts tasks on an unbounded queue, and loop runs them on the
 * calling thread. Only one loop may run at a time. A task failure, an interrupted wait or a passed
 * deadline ends the loop; the failure is recorded, and every later loop call rethrows it.
 */
package app.connect;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

public final class TaskLoop implements Executor {
    public final LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    public boolean running;
    public boolean shutdown;
    public InterruptedIOException interruptedFailure;
    public RuntimeException runtimeFailure;


    @Override
    public void execute(Runnable r) {
        // Null tasks are rejected up front; an interrupted put becomes a
        // RejectedExecutionException.
        if(r==null){
            throw new IllegalArgumentException();
        }
        try {
            taskQueue.put(r);
        } catch (InterruptedException e) {
            throw new RejectedExecutionException(e);
        }

    }

    @SneakyThrows
    public void loop(int timeout) {
        long host = System.nanoTime();
        long timeoutNanos = TimeUnit.NANOSECONDS.convert((long)timeout, TimeUnit.MILLISECONDS);
        if (this.shutdown) {
            if (this.interruptedFailure != null) {
                throw this.interruptedFailure;
            } else {
                throw this.runtimeFailure;
            }
        } else if (this.running) {
            throw new IllegalStateException("Cannot run loop when it is already running.");
        } else {
            this.running = true;

            // Only the failure paths clear running here, so the loop ends by throwing.
            while (this.running) {
                try {
                    // With a nonzero timeout the deadline is fixed at loop entry. For 1000 ms with
                    // 300 ms already spent, the wait is 700 ms. Once the deadline passes, poll
                    // returns null and nextTask throws SocketTimeoutException, which is caught as
                    // an InterruptedIOException and shuts the loop down. A timeout of zero waits
                    // without limit.
                    Runnable task = timeout == 0 ? this.nextTask(0L, false) : this.nextTask(timeoutNanos - System.nanoTime() + host, true);
                    task.run();
                } catch (InterruptedIOException e) {
                    this.running = false;
                    this.shutdown = true;
                    this.interruptedFailure = e;
                    throw e;
                } catch (RuntimeException e) {
                    this.running = false;
                    this.shutdown = true;
                    this.runtimeFailure = e;
                    throw e;
                }
            }

        }
    }

    /**
     * Thread interruption while waiting is reported as an InterruptedIOException carrying the
     * original exception as its cause.
     */
    public Runnable nextTask(long timeout,boolean withTimeout) throws InterruptedIOException {
        LinkedBlockingQueue queue = this.taskQueue;
        Runnable task;
        try {
            task = (Runnable)(!withTimeout? queue.take():queue.poll(timeout, TimeUnit.NANOSECONDS));
        } catch (InterruptedException e) {
            InterruptedIOException ex = new InterruptedIOException();
            ex.initCause(e);
            throw ex;
        }

        if (task == null) {
            throw new SocketTimeoutException("loop timeout");
        } else {
            return task;
        }
    }


}
