/*
 * Static StringBuilder helpers. concat appends to the builder it is given, so that builder keeps
 * the added text after the call.
 */
package utils;

/**
 * String building helpers of the render and export code.
 */
public final class MainUtils {
    public static StringBuilder createBuilder(String text) {
        return new StringBuilder(text);
    }

    /** The builder's text followed by first and second. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
