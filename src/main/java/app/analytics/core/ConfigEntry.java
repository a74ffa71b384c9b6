package app.analytics.core;

/**
 * One stored analytics event of a report batch.
 */
public final class ConfigEntry {
}
