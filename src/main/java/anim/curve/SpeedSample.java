/*
 * Immutable pair of a timestamp and a playback speed; getSpeed returns the speed field.
 */
package anim.curve;

public final class SpeedSample {
    public final long time;

    public final float speed;

    public SpeedSample(long time, float speed) {
        this.time = time;
        this.speed = speed;
    }
    public final float getSpeed() {
        return speed;
    }
}
