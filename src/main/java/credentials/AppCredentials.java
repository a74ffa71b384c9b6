/*
 * Immutable value of four fields. fromContext takes the id from the manifest meta-data and the
 * package name from the context, and fills in an empty fingerprint and a fixed kit version.
 */
package credentials;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Who asks the model server: the app's id, package name and signing-certificate fingerprint, and
 * the kit version. The app may set them on AppContextHolder; else they come from the context.
 */
public final class AppCredentials {
    public final String appId;
    public final String packageName;
    public final String certFingerprint;
    public final String kitVersion;

    public AppCredentials(String appId, String packageName, String certFingerprint, String kitVersion) {
        this.appId = appId;
        this.packageName = packageName;
        this.certFingerprint = certFingerprint;
        this.kitVersion = kitVersion;
    }

    /**
     * The app id is the manifest's meta-data "appId" (null when absent); the fingerprint is left
     * empty, as the context does not give it.
     */
    public static AppCredentials fromContext(Context context) {
        // A missing package, missing meta-data or missing key all leave the id null instead of
        // throwing.
        String appId = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.getString returns null when the key is absent or holds a value that is not a
            // string.
            appId = metaData == null ? null : metaData.getString("appId");
        } catch (PackageManager.NameNotFoundException e) {
            appId = null;
        }
        // The kit version is the constant written here, not a value read from the device.
        return new AppCredentials(appId, context.getPackageName(), "", "1.9.0.300");
    }
}
