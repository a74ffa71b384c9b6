/*
 * Value holder ordered with the larger timestamp first, and equal by tag and timestamp.
 */
package app.render4;

import java.util.Objects;

public final class TimedEntry implements Comparable {
    public String tag;
    public String label;
    public long duration;
    public long offset;
    public long timestamp;

    public final String key;

    @Override
    public int compareTo(final Object o) {
        final long delta = timestamp - ((TimedEntry) o).timestamp;
        // Compares signs instead of casting the long difference to int; for example, 200 against
        // 100 gives -1, so the later entry sorts first.
        return delta == 0L ? 0 : (delta > 0L ? -1 : 1);
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof TimedEntry)) {
            return false;
        }
        TimedEntry that = (TimedEntry) obj;
        // tag must not be null, since it is dereferenced. key and the other fields do not affect
        // equality.
        return (this.tag.equals(that.tag) && this.timestamp == that.timestamp);
    }

    public TimedEntry(String key) {
        this.tag = "";
        this.key = key;
    }

    @Override
    public int hashCode() {
        return Objects.hash(tag, timestamp);
    }
}
