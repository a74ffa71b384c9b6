/*
 * Holds no state; its constructor takes a string and keeps nothing.
 */
package analytics;

public final class KeyWrapper {
    public KeyWrapper(String value) {
    }
}
