/*
 * Holds one shared Integer constant, set to 11.
 */
package app.connect;

public final class Constants2 {
    public static final Integer DEFAULT_VALUE = 11;
}
