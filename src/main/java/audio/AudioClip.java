package audio;

/**
 * A stretch of sound on the audio editor's timeline, from startTime to endTime (ms).
 */
public final class AudioClip {
    public long startTime;
    public long endTime;
}
