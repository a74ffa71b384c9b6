/*
 * Every result is a new array, and the inputs are left unchanged.
 */
package geometry;

/**
 * Plane geometry on float arrays.
 */
public final class GeometryMath {
    /**
     * The offset from point (x, y) to the nearest point of the segment edge (x1, y1, x2, y2). A
     * segment of zero length is taken as its first point.
     */
    public static float[] computeEdgeOffset(float[] point, float[] edge) {
        float dx = edge[2] - edge[0];
        float dy = edge[3] - edge[1];
        float lengthSquared = dx * dx + dy * dy;
        float t = lengthSquared == 0f ? 0f : ((point[0] - edge[0]) * dx + (point[1] - edge[1]) * dy) / lengthSquared;
        // t is the projection along the edge, clamped so the nearest point stays between the two
        // ends. Example: point (5, 5) and edge (0, 0, 10, 0) give t 0.5 and offset (0, -5).
        t = Math.max(0f, Math.min(1f, t));
        return new float[] {edge[0] + t * dx - point[0], edge[1] + t * dy - point[1]};
    }
}
