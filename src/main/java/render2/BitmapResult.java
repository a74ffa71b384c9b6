/*
 * Carries one presentation time, in microseconds, that cannot change.
 */
package render2;

/**
 * The frame a video codec shows after a seek or an update: its time in the file (us).
 */
public final class BitmapResult {
    public final long timeUs;

    public BitmapResult(long timeUs) {
        this.timeUs = timeUs;
    }
}
