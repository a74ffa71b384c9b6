/*
 * Guards a sorted set of frame times with its own lock object.
 */
package collection;

import java.util.TreeSet;

/**
 * Sorted frame times (kind 2), read and written under lock.
 */
public final class FrameIndexSet {
    public final Object lock = new Object();
    public Object values;

    public FrameIndexSet(int kind) {
        // Any kind other than 2 leaves values null, and add then throws NullPointerException.
        if (kind == 2) {
            values = new TreeSet<Long>();
        }
    }

    public final void add(long timeUs) {
        synchronized (lock) {
            ((TreeSet<Long>) values).add(timeUs);
        }
    }
}
