package app.analytics.core;

/**
 * The report settings of one channel (oper or maint) of an analytics instance.
 */
public final class ChannelConfig {
}
