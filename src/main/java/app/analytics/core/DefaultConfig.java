package app.analytics.core;

/**
 * The device ids part of a report batch.
 */
public final class DefaultConfig {
}
