package app.analytics.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The analytics state of the process: the app's settings and keys read so far, the device ids,
 * and each analytics instance's channel selector under its tag.
 */
public final class GlobalState {
    private static final GlobalState INSTANCE = new GlobalState();
    public static final Map<String, ChannelSelector> channelSelectors = new ConcurrentHashMap<>();
    public final AppState info = new AppState();
    public final Config config = new Config();

    public static GlobalState getInstance() {
        return INSTANCE;
    }

    /** The ids kept for the process. */
    public static final class Config {
        public String uuid = "";
    }
}
