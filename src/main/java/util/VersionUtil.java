/*
 * Reads this app's own package info through the context that AppContextHolder must already hold.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;

import analytics.AppContextHolder;

/**
 * The app's version, which the cached speaker list belongs to.
 */
public final class VersionUtil {
    /** The version name, or "" when it can't be read. */
    public static String getVersion() {
        Context context = AppContextHolder.getInstance().context;
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none, so null is folded into "" as well
            // as the lookup failure.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
