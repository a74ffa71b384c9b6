package app.render;

/**
 * An effect package's config.json, read with Gson.
 */
public final class ConfigData {
}
