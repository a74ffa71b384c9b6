/*
 * Immutable 2D float point whose equality tolerates tiny rounding differences on each axis.
 */
package ai.features;

import java.util.Objects;

public final class FloatPoint {
    public final float x;
    public final float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof FloatPoint)) {
            return false;
        }
        FloatPoint point = (FloatPoint) object;
        // Each coordinate may differ by less than 1e-5. For example, x values 1.000001 and
        // 1.000004 differ by 3e-6 and count as equal, while 1.0 and 1.0001 do not.
        return Math.abs(point.x - x) < 1e-5f && Math.abs(point.y - y) < 1e-5f;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y);
    }

    @Override
    public String toString() {
        return new StringBuilder("").append(x).append("").append(y).toString();
    }
}
