/*
 * Exposes the device's API level as a constant fixed when the class loads.
 */
package app.util2;

import android.os.Build;

public final class VersionUtils {

    /**
     * The platform's API level, read once.
     */
    public static final int sdkInt = Build.VERSION.SDK_INT;
}
