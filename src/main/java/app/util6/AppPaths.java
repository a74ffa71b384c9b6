/*
 * Holds the app's absolute files-directory path, resolved once when the class loads.
 */
package app.util6;

import analytics.AppContextHolder;

public final class AppPaths {

    public static final String filesDirPath = AppContextHolder.getInstance().context.getFilesDir().getAbsolutePath();
}
