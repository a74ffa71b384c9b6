/*
 * A contract for a lockable store, with get, put and remove by key.
 */
package cache;

/**
 * A map whose values are held weakly. put and remove lock by themselves; putUnlocked is for a
 * caller that already holds the lock from lock().
 */
public interface WeakValueStore {
    void lock();

    void unlock();

    void put(Object key, Object value);

    /**
     * Call this only while holding lock(), and pair every lock() with an unlock() in a finally
     * block.
     */
    void putUnlocked(Object key, Object value);

    Object get(Object key);

    void remove(Object key);
}
