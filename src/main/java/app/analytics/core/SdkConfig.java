package app.analytics.core;

/**
 * The analytics SDK's setup, kept once for the process.
 */
public final class SdkConfig {
}
