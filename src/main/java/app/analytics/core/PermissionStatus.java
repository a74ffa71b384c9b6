package app.analytics.core;

/** Which device ids a channel may collect: read, write and execute are its three id flags. */
public final class PermissionStatus {
    public boolean read;
    public boolean write;
    public boolean execute;
}
