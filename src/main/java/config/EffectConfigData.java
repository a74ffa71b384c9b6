/*
 * Plain holder whose resource list starts as an empty, growable ArrayList.
 */
package config;

import java.util.ArrayList;
import java.util.List;

import effect.data.ResourceConfigItem;

/**
 * An effect's config.json: its resources, in the file's order.
 */
public final class EffectConfigData {
    public List<ResourceConfigItem> resourceConfigs = new ArrayList<>();
}
