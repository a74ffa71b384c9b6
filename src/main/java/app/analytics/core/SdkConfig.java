package app.analytics.core;

/**
 * The SDK's analytics settings, kept once per process by SingletonHolder.
 */
public final class SdkConfig {
}
