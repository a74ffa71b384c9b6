/*
 * Finds the registry object stored for the current identifier in InstanceManager's shared map. The
 * key "DEFAULT_INSTANCE" is used when no identifier is set. initialize fills that map once, from
 * options read off the context, and does nothing if entries exist. Lookups lock on
 * InstanceManager.lock; initialization locks on the InstanceManager class.
 */
package app.instance;

import android.content.Context;

import options.OptionsReader;
import registry.InstanceManager;

import java.util.ArrayList;

public abstract class InstanceRegistry {
    public static InstanceRegistry getInstance() {
        String string = InstanceManager.currentIdentifier;
        String str = string;
        if (string == null) {
            str = "DEFAULT_INSTANCE";
        }
        synchronized (InstanceManager.lock) {
            InstanceRegistry instance = (InstanceRegistry) InstanceManager.instances.get(str);
            if (instance == null) {
                // result is ignored
                "DEFAULT_INSTANCE".equals(str);
            }
            // Returns null when nothing is stored under the key.
            return instance;
        }
    }

    public static synchronized void initialize(Context context) {
        ArrayList entries = InstanceManager.entries;
        synchronized (InstanceManager.class) {
            // A non-empty map means an earlier call already ran, so repeat calls return without
            // reading options again.
            if (InstanceManager.instances.size() > 0) {
                return;
            }
            InstanceManager.initialize(context, OptionsReader.read(context));
        }
    }

    public abstract Context getContext();

    public abstract String getIdentifier();

    public abstract InstanceOptions getOptions();
}
