package app.analytics.core;

/**
 * The device and app properties part of a report batch.
 */
public final class LocalConfig {
    public String romVersion = "";
    public String emuiVersion = "";
    public String mcc = "";
    public String mnc = "";
    public String packageName = "";
    public String appVersion = "";
    public String channel = "";
    public String oaidTrackingFlag = "";
}
