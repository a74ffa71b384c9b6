package app.text;

/**
 * A word template's config.json, read with Gson.
 */
public final class ConfigFile {
}
