package app.analytics.core;

/**
 * The header part of a report batch.
 */
public final class RemoteConfig {
}
