/*
 * Builds a fresh ConfigData on every call; only the two names ever consult the context.
 */
package config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Reads the app fields of an event from the bundle the caller filled; the package name and the
 * app name fall back to the context's own.
 */
public final class ConfigLoader {
    public static ConfigData load(Context context, Bundle bundle) {
        ConfigData data = new ConfigData();
        data.packageName = bundle.getString("packageName");
        // isEmpty covers both a missing key and an empty value, so either one falls back to the
        // context.
        if (TextUtils.isEmpty(data.packageName)) {
            data.packageName = context.getPackageName();
        }
        // The default applies only when the key is absent or maps to null; an empty string stays
        // empty.
        data.appId = bundle.getString("appid", "");
        data.appName = bundle.getString("appName");
        if (TextUtils.isEmpty(data.appName)) {
            ApplicationInfo info = context.getApplicationInfo();
            // The label comes from the package manager; a null ApplicationInfo gives an empty name
            // instead.
            data.appName = info == null ? "" : String.valueOf(info.loadLabel(context.getPackageManager()));
        }
        data.version = bundle.getString("com.huawei.hms.client.service.name:ml-computer-vision", "");
        data.countryCode = bundle.getString("countryCode", "");
        return data;
    }
}
