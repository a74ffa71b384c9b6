/*
 * Reads an integer from the JVM system properties. A missing key yields the default through
 * getProperty, and a value that is not an integer also falls back to the default.
 */
package settings;

/**
 * The SDK's tunable settings: a setting is the system property of its name.
 */
public final class Settings {
    public static int getInt(String key, int defaultValue, boolean readOnce, boolean logged) {
        try {
            return Integer.parseInt(System.getProperty(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
