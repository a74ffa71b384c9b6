/*
 * Two stateless static lookups: one finds a selector in a map and then a channel in it, the other
 * reads the build's serial.
 */
package model;

import android.os.Build;

import app.analytics.core.ChannelConfig;
import app.analytics.core.ChannelSelector;
import app.analytics.core.GlobalState;

/**
 * Finds an analytics instance's report settings.
 */
public final class ModelTask {
    /** The settings of the instance under channelId for serviceTag, null when there are none. */
    public static ChannelConfig getChannelConfig(String channelId, String serviceTag) {
        // A null channelId, or one with no selector, returns null without asking for a channel.
        ChannelSelector selector = channelId == null ? null : GlobalState.channelSelectors.get(channelId);
        return selector == null ? null : selector.getChannel(serviceTag);
    }

    /** The device's serial number, "" when the system gives none. */
    public static String getFallbackId() {
        String serial = Build.SERIAL;
        // Build.UNKNOWN is what the platform reports when no serial is available, and it maps to
        // "" just like null.
        return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
    }
}
