package app.instance;

import registry.RegistryLoader;

/**
 * Subclasses inherit the static block, so RegistryLoader is initialized before their own static
 * code runs.
 */
public abstract class Bootstrap {

    static {
        // reading the field makes sure RegistryLoader is initialized
        Object loader = RegistryLoader.INSTANCE;
    }

    public interface FinishListener {

        void onFinish();
    }
}
