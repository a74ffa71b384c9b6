package app.analytics.core;

/**
 * The report settings of one channel (oper or maint) of an analytics instance.
 */
public final class ChannelConfig {
    public String baseUrl = "";
    public boolean uuidFlag = true;
    public String upid = "";
    public String oaid = "";
    public String channel = "";
    public String oaidTrackingFlag = "";
    public String globalProperties = "";
    public boolean enabled;
    public final PermissionStatus permissions = new PermissionStatus();
}
