/*
 * A growable list of long values, backed by an array held as Object and cast on each access; it
 * supports appending and reading by index only.
 */
package app.analytics.core;

import java.util.Arrays;

public final class LongList {
    public int size;
    public Object data;

    /**
     * The backing array starts with 32 slots.
     */
    public LongList(int capacity) {
        this.data = new long[32];
    }

    public LongList(int size, long[] data) {
        this.size = size;
        this.data = data;
    }

    /**
     * When the array is full it doubles, e.g. the 33rd add grows 32 slots to 64.
     */
    public final void add(long value) {
        int size = this.size;
        if (size == ((long[])this.data).length) {
            this.data = Arrays.copyOf((long[])this.data, size * 2);
        }
        ((long[])this.data)[this.size] = value;
        ++this.size;
    }

    /**
     * Rejects any index outside 0 to size-1, with a message giving both the index and the size.
     */
    public final long getLong(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException(new StringBuilder("Invalid index ").append(index).append(", size is ").append(this.size).toString());
        }
        return ((long[])this.data)[index];
    }

    public LongList() {
        this(0);
    }
}
