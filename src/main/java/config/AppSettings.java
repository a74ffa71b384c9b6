/*
 * A single eagerly created instance whose public fields the host writes directly, with no locking
 * around them.
 */
package config;

import android.content.Context;

/**
 * The host app's analytics setting and the context it was given with; appSetting stays null until
 * the host sets it.
 */
public final class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();
    public Context context;
    public AppSetting appSetting;

    public static AppSettings getInstance() {
        return INSTANCE;
    }
}
