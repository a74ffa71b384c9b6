/*
 * Mutable header fields of a report batch; each starts as an empty string rather than null, and
 * any code may overwrite them.
 */
package app.analytics.core;

/**
 * The header part of a report batch.
 */
public final class RemoteConfig {
    public String serviceId = "";
    public String appId = "";
    public String hmac = "";
    public String cipher = "";
    public String timestamp = "";
    public String serviceTag = "";
    public String requestId = "";
}
