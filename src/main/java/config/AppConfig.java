/*
 * Static holder: instance is volatile, so other threads see it once it is set, while the other two
 * fields are plain statics.
 */
package config;

import cache.ConfigManager;

/**
 * The configuration instance that CommonUtils.getCacheManager creates once, over the
 * ConfigManager it was created with.
 */
public final class AppConfig {
    public static volatile AppConfig instance;
    public static ConfigManager configManager;
    /** The template home's tab shown last (0 the first). */
    public static int tabPosition;
}
