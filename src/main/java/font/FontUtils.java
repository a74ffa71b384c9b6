/*
 * Null becomes empty and any other value loses its leading and trailing whitespace, so callers
 * never get null back.
 */
package font;

/**
 * Text helpers of the device-id code: a setting that may be missing becomes "".
 */
public final class FontUtils {
    public static String normalize(String value) {
        return value == null ? "" : value.trim();
    }
}
