/*
 * Groups a named set of config entries with a description and three layered config objects:
 * remote, local and default.
 */
package app.analytics.core;

import java.util.List;

public final class ConfigBundle {
    public String description;
    public List<ConfigEntry> entries;
    public final String name;
    public RemoteConfig primaryConfig;
    public LocalConfig secondaryConfig;
    public DefaultConfig tertiaryConfig;

    /**
     * The description starts as an empty string rather than null; the entries and the three
     * configs start null until assigned.
     */
    public ConfigBundle(String name) {
        this.description = "";
        this.name = name;
    }
}
