/*
 * Registers instances into the map shared with InstanceStore and into an ordered list, under one
 * lock. Each instance is keyed by what RegistryLoader resolves, its options' identifier.
 */
package registry;

import android.content.Context;

import app.instance.InstanceOptions;
import app.instance.InstanceRegistry;
import app.instance.InstanceStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the registered instances, by the key RegistryLoader resolves, and the identifier in use.
 */
public final class InstanceManager {
    /**
     * Guards instances and entries together, so a reader holding it sees both updated or neither.
     */
    public static final Object lock = new Object();
    /**
     * The same map object as InstanceStore.instances, not a copy, so puts here show there.
     */
    public static final HashMap instances = InstanceStore.instances;
    public static final ArrayList<InstanceRegistry> entries = new ArrayList<>();
    public static volatile String currentIdentifier;

    /**
     * Registers an instance for the options, under the key they resolve to.
     */
    public static void initialize(Context context, InstanceOptions options) {
        // The application context is kept rather than the caller's, so the entry never holds a
        // shorter-lived context such as an Activity.
        InstanceRegistry instance = new Entry(context.getApplicationContext(), options);
        synchronized (lock) {
            // A second registration under the same identifier replaces the map's value, while
            // entries keeps both instances.
            instances.put(RegistryLoader.INSTANCE.resolveKey(options), instance);
            entries.add(instance);
        }
    }

    /**
     * Answers every getter from the context and options given at construction. getIdentifier reads
     * the options each time it is called.
     */
    private static final class Entry extends InstanceRegistry {
        private final Context context;
        private final InstanceOptions options;

        Entry(Context context, InstanceOptions options) {
            this.context = context;
            this.options = options;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public String getIdentifier() {
            return options.getIdentifier();
        }

        @Override
        public InstanceOptions getOptions() {
            return options;
        }
    }
}
