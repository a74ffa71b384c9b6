/*
 * A mutable flag holder; enabled starts false, Java's default for fields.
 */
package menu;

/**
 * One entry of the edit menu; a disabled entry ignores taps.
 */
public final class EditMenuItem {
    public boolean enabled;
}
