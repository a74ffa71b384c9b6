package net.rentarex;

/**
 * The requests' shared header state; the material queries only look it up.
 */
public final class HeaderCache {
    private static final HeaderCache INSTANCE = new HeaderCache();

    public static HeaderCache getInstance() {
        return INSTANCE;
    }
}
