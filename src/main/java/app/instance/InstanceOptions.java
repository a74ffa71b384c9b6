/*
 * Exposes an instance's context, identifier, level and keyed string values.
 */
package app.instance;

import android.content.Context;

public interface InstanceOptions {

    Context getContext();

    String getIdentifier();

    Level getLevel();

    String getString(String key);
}
