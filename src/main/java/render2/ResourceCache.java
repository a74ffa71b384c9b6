/*
 * Holds a lock and a map of CacheEntry objects under arbitrary keys, each entry carrying its own
 * lock and map.
 */
package render2;

import java.util.HashMap;

public class ResourceCache {
    public static final class CacheEntry {
        public final Object lock = new Object();
        public final HashMap<Object, Object> entries = new HashMap<>();

        public CacheEntry() {}

        public CacheEntry(int i) {}
    }

    public final HashMap<Object, CacheEntry> entries = new HashMap<>();
    public final Object lock = new Object();


}
