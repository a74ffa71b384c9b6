/*
 * A mutable pair that makes up one point of a speed curve. Both fields can be changed in place
 * after construction.
 */
package speedcurve;

/**
 * One point of a speed curve: x is the position along the clip (0 to 1), speed the rate there.
 */
public final class SpeedCurvePoint {
    public float x;

    public float speed;

    public SpeedCurvePoint(float x, float speed) {
        this.x = x;
        this.speed = speed;
    }
}
