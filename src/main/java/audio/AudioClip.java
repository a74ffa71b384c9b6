/*
 * A plain mutable holder of three millisecond values; nothing here keeps startTime at or before
 * endTime.
 */
package audio;

/**
 * A stretch of sound on the audio editor's timeline, from startTime to endTime (ms), and the
 * length of the clip being edited (duration, ms).
 */
public final class AudioClip {
    public long startTime;
    public long endTime;
    public long duration;
}
