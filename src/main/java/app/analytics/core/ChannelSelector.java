/*
 * Resolves a channel name to one of two held ChannelConfig slots; only "oper" and "maint" map to a
 * config.
 */
package app.analytics.core;

public final class ChannelSelector {
    public ChannelConfig maintChannel = null;
    public ChannelConfig operChannel = null;

    /**
     * Any other name, including "diffprivacy" and "preins", yields null. A null name throws
     * NullPointerException, because equals is called on it.
     */
    public final ChannelConfig getChannel(String name) {
        if (name.equals("oper")) {
            ChannelConfig channelConfig = this.operChannel;
            return channelConfig;
        }
        if (name.equals("maint")) {
            ChannelConfig channelConfig = this.maintChannel;
            return channelConfig;
        }
        if (name.equals("diffprivacy")) {
            return null;
        }
        if (name.equals("preins")) return null;
        return null;
    }
}
