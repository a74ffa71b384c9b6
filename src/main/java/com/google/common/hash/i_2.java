/*
 * Keeps a long total that many threads can add to at once, spreading updates over a table of cells
 * to cut contention. add first tries a compare-and-set on the shared base t. It moves to the cell
 * path only when the table n already exists or that CAS fails. There it picks a cell by a
 * per-thread hash from l.v, then creates, doubles or rehashes under the 0/1 spin lock u as
 * collisions occur. sum and the Number conversions add base and every non-null cell without
 * locking. Serialization stores only the total and restores it as the base.
 */
package com.google.common.hash;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class i_2 extends l implements Serializable, g_2 {
    private static final long serialVersionUID = 7249069246863182397L;

    @Override
    public final void add(long value) {
        // Fast path: while no cell table exists, one successful CAS on the base finishes the add.
        // A failed CAS falls through to the cell path.
        l.b_2[] currentCells = this.n;
        if (currentCells == null) {
            long base = this.t;
            if (e(base, base + value)) {
                return;
            }
        }
        ThreadLocal<int[]> threadLocal = l.v;
        // Slot 0 holds this thread's probe hash. It is null until the thread first reaches this
        // point.
        int[] hash = threadLocal.get();
        boolean uncontended;
        if (hash != null && currentCells != null) {
            int cellsLength = currentCells.length;
            if (cellsLength >= 1) {
                // Masking with length - 1 picks a slot because the length is a power of two: the
                // table starts at 2 and only doubles. With length 4 and hash 11, 11 & 3 selects
                // slot 3.
                l.b_2 existingCell = currentCells[(cellsLength - 1) & hash[0]];
                if (existingCell != null) {
                    long current = existingCell.a;
                    // A failed CAS leaves uncontended false, so the loop below rehashes once
                    // before it tries another cell CAS.
                    uncontended = existingCell.a(current, current + value);
                    if (uncontended) {
                        return;
                    }
                } else {
                    uncontended = true;
                }
            } else {
                uncontended = true;
            }
        } else {
            uncontended = true;
        }
        int currentHash;
        if (hash == null) {
            hash = new int[1];
            threadLocal.set(hash);
            currentHash = l.w.nextInt();
            // Zero is avoided because the xorshift steps below map 0 to 0, which would pin the
            // thread to one slot forever.
            if (currentHash == 0) {
                currentHash = 1;
            }
            hash[0] = currentHash;
        } else {
            currentHash = hash[0];
        }
        while (true) {
            boolean collide = false;
            while (true) {
                l.b_2[] currentCells2 = this.n;
                if (currentCells2 != null) {
                    int cellsLength = currentCells2.length;
                    if (cellsLength > 0) {
                        l.b_2 currentCell2 = currentCells2[(cellsLength - 1) & currentHash];
                        if (currentCell2 == null) {
                            // u is checked before allocating, so the cell is built outside the
                            // lock. The slot is checked again under the lock because another
                            // thread may have filled it in the meantime.
                            if (this.u == 0) {
                                l.b_2 cell = new l.b_2(value);
                                if (this.u == 0 && f()) {
                                    boolean created = false;
                                    try {
                                        l.b_2[] currentCells3 = this.n;
                                        if (currentCells3 != null && currentCells3.length > 0) {
                                            int slotIndex = (currentCells3.length - 1) & currentHash;
                                            if (currentCells3[slotIndex] == null) {
                                                currentCells3[slotIndex] = cell;
                                                created = true;
                                            }
                                        }
                                    } finally {
                                        // Releasing in finally keeps the lock from staying held if
                                        // the body throws.
                                        this.u = 0;
                                    }
                                    if (created) {
                                        return;
                                    }
                                    // slot was taken meanwhile: retry with the same hash
                                    continue;
                                }
                            }
                            // A busy lock is not counted as a collision, so the thread only
                            // rehashes.
                            collide = false;
                        } else if (!uncontended) {
                            uncontended = true;
                        } else {
                            long current2 = currentCell2.a;
                            if (currentCell2.a(current2, current2 + value)) {
                                return;
                            }
                            // Growth stops once the length is at least the processor count l.x, or
                            // when another thread has replaced the table. In either case collide
                            // is cleared and the thread just rehashes.
                            if (cellsLength < l.x && this.n == currentCells2) {
                                // The first failed cell CAS only sets collide. A further failure,
                                // with the table unchanged in between, doubles the table.
                                if (!collide) {
                                    collide = true;
                                } else if (this.u == 0 && f()) {
                                    try {
                                        if (this.n == currentCells2) {
                                            // Existing cells keep their indices and the upper half
                                            // starts empty. For example, length 2 becomes 4 with
                                            // slots 2 and 3 null.
                                            l.b_2[] cellsResized = new l.b_2[cellsLength << 1];
                                            for (int i = 0; i < cellsLength; i++) {
                                                cellsResized[i] = currentCells2[i];
                                            }
                                            this.n = cellsResized;
                                        }
                                    } finally {
                                        this.u = 0;
                                    }
                                    // table was doubled: retry with a fresh collision flag
                                    break;
                                }
                            } else {
                                collide = false;
                            }
                        }
                        // Xorshift moves the thread to another slot and stores the hash, so later
                        // adds from this thread start there. Starting from 1, the three steps give
                        // 8193, 8193, then 270369.
                        currentHash ^= currentHash << 13;
                        currentHash ^= currentHash >>> 17;
                        currentHash ^= currentHash << 5;
                        hash[0] = currentHash;
                        continue;
                    }
                }
                // With no usable table, the lock holder creates a 2-slot table seeded with this
                // add at index hash & 1. If the lock is busy, the thread falls back to a CAS on
                // the base.
                if (this.u == 0 && this.n == currentCells2 && f()) {
                    boolean success = false;
                    try {
                        if (this.n == currentCells2) {
                            l.b_2[] newCells = new l.b_2[2];
                            newCells[currentHash & 1] = new l.b_2(value);
                            this.n = newCells;
                            success = true;
                        }
                    } finally {
                        this.u = 0;
                    }
                    if (success) {
                        return;
                    }
                } else {
                    long base = this.t;
                    if (e(base, base + value)) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void c() {
        add(1L);
    }

    @Override
    public final double doubleValue() {
        return sum();
    }

    @Override
    public final float floatValue() {
        return (float) sum();
    }

    @Override
    public final int intValue() {
        // Narrowing keeps the low 32 bits, so a total of 2^32 + 5 reports 5.
        return (int) sum();
    }

    @Override
    public final long longValue() {
        return sum();
    }

    @Override
    public final long sum() {
        // Cells updated while this loop runs may or may not be counted, so the result is exact
        // only when no add runs concurrently.
        long sum = this.t;
        l.b_2[] cells = this.n;
        if (cells != null) {
            for (l.b_2 cell : cells) {
                if (cell != null) {
                    sum += cell.a;
                }
            }
        }
        return sum;
    }

    @Override
    public final String toString() {
        return Long.toString(sum());
    }

    private void writeObject(ObjectOutputStream s) throws IOException {
        s.defaultWriteObject();
        // Cells, base and lock are transient, so the total is written explicitly after the default
        // fields.
        s.writeLong(sum());
    }

    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
        s.defaultReadObject();
        // The restored counter starts unlocked, with no cells, and holds the whole saved total in
        // the base.
        this.u = 0;
        this.n = null;
        this.t = s.readLong();
    }
}
