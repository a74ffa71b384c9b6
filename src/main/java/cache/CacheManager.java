/*
 * Two concurrent maps in a single instance reached through Holder.INSTANCE; the nested holder
 * makes that instance when it is first accessed, and class loading makes it only once.
 */
package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The track screen's shared caches, one instance for the app; the track screen clears both when
 * its view goes.
 */
public final class CacheManager {
    /**
     * ConcurrentHashMap refuses null keys and values, so callers must never put null into either
     * cache.
     */
    public final Map<String, Object> primaryCache = new ConcurrentHashMap<>();
    public final Map<String, Object> secondaryCache = new ConcurrentHashMap<>();

    public static final class Holder {
        public static final CacheManager INSTANCE = new CacheManager();
    }
}
