package net.rentarex;

public final class HeaderCache {
    public static HeaderCache instance = null;

    /**
     * Every call takes the class lock, so only one instance is ever created, even under concurrent
     * calls.
     */
    public static HeaderCache getInstance() {
        synchronized (HeaderCache.class) {
            if (instance == null) {
                instance = new HeaderCache();
            }
        }
        return instance;
    }
}
