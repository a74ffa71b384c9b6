package app.analytics.core;

/**
 * The device and app properties part of a report batch.
 */
public final class LocalConfig {
}
