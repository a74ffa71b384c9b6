/*
 * Reads the manifest meta-data once, when read is called, and answers every later getString from
 * that bundle.
 */
package options;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.instance.InstanceOptions;
import app.instance.Level;

/**
 * Reads the default instance's options from the application's manifest meta-data.
 */
public final class OptionsReader {

    public static InstanceOptions read(Context context) {
        Bundle metaData;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package and missing meta-data both lead to an empty bundle, so getString
            // then returns null for every key.
            metaData = null;
        }
        Bundle values = metaData == null ? new Bundle() : metaData;
        return new InstanceOptions() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public String getIdentifier() {
                return "DEFAULT_INSTANCE";
            }

            @Override
            public Level getLevel() {
                return Level.LEVEL_0;
            }

            @Override
            public String getString(String key) {
                Object value = values.get(key);
                // Values of any type come back as text, e.g. integer meta-data of 5 as "5"; an
                // absent key gives null.
                return value == null ? null : String.valueOf(value);
            }
        };
    }
}
