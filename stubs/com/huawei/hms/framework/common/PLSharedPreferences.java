// Stands in for the HMS framework's preferences file (not served): one SharedPreferences file of
// the given name in the app's private storage.
package com.huawei.hms.framework.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PLSharedPreferences {
    private final SharedPreferences prefs;

    public PLSharedPreferences(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
