/*
 * Holds the app's locale tag and package name for the request body; toString quotes both, printing
 * a null field as 'null'.
 */
package net.rentarex;

import video.extras.Extras;

/**
 * app info
 */
public final class AppInfo extends Extras {
    public String i18n;
    public String packageName;

    @Override
    public final String toString() {
        return "AppInfo{"
                + "i18n='" + i18n + '\'' + ", packageName='" + packageName
                + '\'' + '}';
    }
}
