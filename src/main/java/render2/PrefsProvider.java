/*
 * Returns the app-private SharedPreferences file for a name, mapping an empty name to
 * "default_sp".
 */
package render2;

import android.content.Context;
import android.content.SharedPreferences;

import com.welsalia.common.StringUtils2;

import java.util.HashSet;

import time.EditorUtils;

public final class PrefsProvider {
    /**
     * Static and shared by all callers; getPrefs only reads it.
     */
    public static final HashSet<String> knownNames = new HashSet<String>();

    public static SharedPreferences getPrefs(String spName) {
        String name;
        if (StringUtils2.isEmpty(spName)) {
            name = "default_sp";
        } else {
            name = spName;
        }

        // Names in knownNames get an extra null check on the context, logging the requested spName
        // on failure. When the context is non-null, every path opens the file in MODE_PRIVATE from
        // StringUtils2.appContext.
        if (knownNames.contains(name)) {
            Context deviceProtectedStorageContext = StringUtils2.appContext;
            if (deviceProtectedStorageContext != null) {
                return deviceProtectedStorageContext.getSharedPreferences(name, Context.MODE_PRIVATE);
            }

            EditorUtils.logErrorString("getDeviceProtectedStorageContext failed.spName=", spName);
        }
        SharedPreferences sp = StringUtils2.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp;
    }
}
