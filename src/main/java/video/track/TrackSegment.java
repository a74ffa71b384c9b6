/*
 * Immutable timing record for one track segment: label, start, duration, trim-out and a list of
 * SpeedSample keyframes, each exposed by a getter.
 */
package video.track;

import anim.curve.SpeedSample;

import java.util.List;

public final class TrackSegment {
    public final String label;
    public final long startTime;
    public final long duration;
    public final long trimOut;
    public final List<SpeedSample> keyframes;

    /**
     * The keyframes list is kept by reference, and getKeyframes returns the same list, so changes
     * made through either are shared.
     */
    public TrackSegment(String label, long startTime, long duration, long trimOut, List keyframes) {
        this.label = label;
        this.startTime = startTime;
        this.duration = duration;
        this.trimOut = trimOut;
        this.keyframes = keyframes;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final String getLabel() {
        return this.label;
    }

    public final List<SpeedSample> getKeyframes() {
        return this.keyframes;
    }

    public final long getTrimOut() {
        return this.trimOut;
    }

    public final long getStartTime() {
        return this.startTime;
    }
}
