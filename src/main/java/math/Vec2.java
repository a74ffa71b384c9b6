package math;

/**
 * A 2D point or size; new Vec2() is (0, 0).
 */
public final class Vec2 {
    public float x;
    public float y;

    public Vec2() {
    }

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
