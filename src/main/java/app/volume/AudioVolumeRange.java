/*
 * Holds start, end and step as plain mutable int fields.
 */
package app.volume;

public final class AudioVolumeRange {
    public int start;
    public int end;
    public int step;
}
