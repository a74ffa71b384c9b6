/*
 * Wraps an int value with value-based equality and predefined constants for 0 through 4.
 */
package app.instance;

import java.util.Arrays;

public final class Level {

    public static final Level LEVEL_0 = new Level(0);

    public static final Level LEVEL_1 = new Level(1);

    public static final Level LEVEL_2 = new Level(2);

    public static final Level LEVEL_3 = new Level(3);

    public static final Level LEVEL_4 = new Level(4);

    public final int value;

    /**
     * A Level built as new Level(2) equals LEVEL_2, because equals compares only value.
     */
    public Level(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Level.class != o.getClass()) return false;

        Level level = (Level) o;
        return value == level.value;
    }

    @Override
    public final int hashCode() {
        // Hashes the single boxed value, which keeps hashCode consistent with equals so equal
        // levels share a hash bucket.
        return Arrays.hashCode(new Object[] {Integer.valueOf(value)});
    }
}
