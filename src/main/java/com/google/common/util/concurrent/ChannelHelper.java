/*
 * Builds the backup key of a request from its three tags, and reads a channel's id flags from its
 * configuration.
 */
package com.google.common.util.concurrent;

import app.analytics.core.ChannelConfig;
import app.analytics.core.PermissionStatus;
import model.ModelTask;

/**
 * The merged analytics helper of this name: the backup key of a request and a channel's id flags.
 */
public final class ChannelHelper {
    public static String c(String channelId, String serviceTag, String requestTag) {
        // Joins the parts with hyphens, e.g. c("ch1", "svc", "req") gives "ch1-svc-req"; a null
        // part shows as "null".
        return channelId + "-" + serviceTag + "-" + requestTag;
    }

    /** The id flags of the channel's settings, null when it has none. */
    public static PermissionStatus e(String channelId, String serviceTag) {
        ChannelConfig config = ModelTask.getChannelConfig(channelId, serviceTag);
        // A missing configuration and a configuration with null permissions both give null.
        return config == null ? null : config.permissions;
    }
}
