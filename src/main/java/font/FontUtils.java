package font;

/**
 * A cache's file-name scheme; the file cache keeps one but names its files by the key's hash.
 */
public final class FontUtils {
}
