/*
 * Wraps a mutable int index in an object, so code that shares the reference sees each update.
 */
package video.track;

public final class Cursor2 {
    public int index;
}
