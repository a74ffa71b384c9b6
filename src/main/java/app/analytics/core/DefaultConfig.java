package app.analytics.core;

/**
 * The device ids part of a report batch.
 */
public final class DefaultConfig {
    public String androidId = "";
    public String oaid = "";
    public String uuid = "";
    public String upid = "";
    public String imei = "";
    public String sn = "";
    public String udid = "";
}
