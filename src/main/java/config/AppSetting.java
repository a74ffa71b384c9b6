/*
 * Plain mutable fields that the host fills; openHa starts false and the strings start null.
 */
package config;

/**
 * What the app that hosts the SDK tells analytics about itself.
 */
public final class AppSetting {
    public String appId;
    public String packageName;
    public String serviceName;
    public boolean openHa;
}
