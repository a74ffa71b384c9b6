package font;

/**
 * Derives a cache file's name from its key.
 */
public final class FontUtils {
}
