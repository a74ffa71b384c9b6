/*
 * Rectangle and polygon helpers for the crop code. They test whether a point is inside a
 * rectangle, find a polygon's nearest edge, turn a rectangle into four corner pairs, and clamp
 * points into a rectangle.
 */
package video.crop;

import android.graphics.RectF;

import geometry.GeometryMath;

public final class GeometryUtils {
    /**
     * Edges count as inside: a point with x equal to rect.right passes.
     */
    public static boolean containsPoint(RectF rect, float x, float y) {
        return !(x > rect.right) && !(x < rect.left) && !(y > rect.bottom) && !(y < rect.top);
    }

    /**
     * The polygon is flat x,y pairs. Each step takes one vertex and the next, wrapping with
     * modulo, so the last vertex pairs with the first. The distance is the length of the offset
     * vector from GeometryMath.computeEdgeOffset. A strict less-than keeps the first of equal
     * edges, and an empty array returns null.
     */
    public static float[] findNearestEdge(float[] point, float[] polygon) {
        int length = polygon.length;
        float[] nearestEdge = null;
        float minDistance = Float.POSITIVE_INFINITY;
        int i = 0;
        while (i < length) {
            float[] edge = {polygon[i], polygon[(i + 1) % length], polygon[(i + 2) % length], polygon[(i + 3) % length]};
            float[] offset = GeometryMath.computeEdgeOffset(point, edge);
            float distance = (float) Math.sqrt((offset[1] * offset[1]) + (offset[0] * offset[0]));
            if (distance < minDistance) {
                nearestEdge = edge;
                minDistance = distance;
            }
            i += 2;
        }
        return nearestEdge;
    }

    /**
     * The order is left-top, right-top, right-bottom, left-bottom, which is clockwise when y grows
     * downward.
     */
    public static float[] rectToCorners(RectF rect) {
        float[] corners = new float[8];
        corners[0] = rect.left;
        corners[1] = rect.top;
        corners[2] = rect.right;
        corners[3] = rect.top;
        corners[4] = rect.right;
        corners[5] = rect.bottom;
        corners[6] = rect.left;
        corners[7] = rect.bottom;
        return corners;
    }

    /**
     * Each x is clamped to left..right and each y to top..bottom. For rect (0,0,100,50), the pair
     * (120,-5) becomes (100,0). Arrays shorter than two are left untouched.
     */
    public static void clampToRect(RectF rect, float[] points) {
        if (points.length < 2) {
            return;
        }
        for (int i = 0; i < points.length; i += 2) {
            points[i] = Math.max(Math.min(points[i], rect.right), rect.left);
            int yIndex = i + 1;
            points[yIndex] = Math.max(Math.min(points[yIndex], rect.bottom), rect.top);
        }
    }
}
