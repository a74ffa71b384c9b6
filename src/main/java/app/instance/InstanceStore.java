/*
 * Holds a static HashMap of instances and a callback that turns InstanceOptions into a key string.
 */
package app.instance;

import java.util.HashMap;

public final class InstanceStore {
    public static final HashMap instances = new HashMap<>();

    public interface KeyResolver {

        String resolveKey(InstanceOptions options);
    }
}
