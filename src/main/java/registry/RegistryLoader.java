/*
 * Keys instances by the identifier in their options.
 */
package registry;

import app.instance.InstanceOptions;
import app.instance.InstanceStore;

/**
 * Resolves the key an instance is registered under: its identifier.
 */
public final class RegistryLoader implements InstanceStore.KeyResolver {
    /**
     * Shared instance that InstanceManager uses to compute keys.
     */
    public static final RegistryLoader INSTANCE = new RegistryLoader();

    @Override
    public String resolveKey(InstanceOptions options) {
        return options.getIdentifier();
    }
}
