/*
 * Holds one shared integer constant, fixed at eleven.
 */
package app.constants;

public final class Constants2 {

    public static final Integer VALUE = 11;
}
