/*
 * Plain holder that ConfigLoader.load fills, with a new object made on each call.
 */
package config;

/**
 * The app fields that every analytics event carries.
 */
public final class ConfigData {
    public String packageName;
    public String appId;
    public String appName;
    public String version;
    public String countryCode;
}
