/*
 * Key with no state: all instances are equal and share one hash, so it never splits a cache entry.
 */
package pelbenix;

import java.util.Arrays;

public final class StatelessKey {
    public final boolean equals(Object obj) {
        return obj instanceof StatelessKey;
    }

    public final int hashCode() {
        // Arrays.hashCode of an empty array is always 1.
        return Arrays.hashCode(new Object[0]);
    }
}
