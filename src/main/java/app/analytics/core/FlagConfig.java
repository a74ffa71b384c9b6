/*
 * Holds a feature switch, off by default, and a retry count that defaults to 4.
 */
package app.analytics.core;

public final class FlagConfig {
    public boolean enabled = false;
    public int retryCount = 4;
}
