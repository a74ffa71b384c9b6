/*
 * Returns the SharedPreferences file for a name, using "default_sp" for a null or empty name.
 * Names listed in protectedSpNames are opened from device-protected storage on Android N (API 24)
 * and later, so they can be read before the user unlocks the device. All other names use the app
 * context's normal storage.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.context.AppContext;
import android.text.TextUtils;
import log.LogUtil;

import java.util.HashSet;

public final class PreferenceHelper {
    /**
     * Starts empty and can be changed from outside. A name must be added before it is first
     * opened, because a file of that name in device-protected storage is separate from one in
     * normal storage.
     */
    public static final HashSet<String> protectedSpNames = new HashSet<>();

    public static SharedPreferences getPreferences(String spName) {
        String name;
        if (TextUtils.isEmpty(spName)) {
            name = "default_sp";
        } else {
            name = spName;
        }
        if (protectedSpNames.contains(name)) {
            Context dps = AppContext.getContext();
            // Below Android N the app context itself is used, so protected names resolve to normal
            // storage there.
            if (dps != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dps = dps.createDeviceProtectedStorageContext();
            }
            if (dps != null) {
                return dps.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
            LogUtil.logInfo("getDeviceProtectedStorageContext failed.spName=".concat(spName));
        }
        return AppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
