/*
 * A Runnable whose only effect is one countDown; kind is stored for whoever posts it and plays no
 * part in run.
 */
package app.thread;

import java.util.concurrent.CountDownLatch;

/**
 * Counts a latch down when it runs on the thread it was posted to, so a caller can wait until
 * everything posted before it has been handled.
 */
public final class LatchRunnable implements Runnable {
    public final CountDownLatch latch;
    public final int kind;

    public LatchRunnable(CountDownLatch latch, int kind) {
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A waiter on a latch with count 1 is released by this single run; a larger count needs
        // that many runs.
        latch.countDown();
    }
}
