/*
 * Holds a single mutable on/off flag, which is false until it is set.
 */
package render2;

public final class ToggleHolder {
    public boolean enabled;
}
