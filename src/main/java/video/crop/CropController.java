/*
 * Holds the state of a crop drag: which edge or corner is selected, a touch margin, a corner-only
 * flag and a corner angle, plus a RotatedBox built at angle zero from the original and bound
 * rectangles. setSelectedEdge is the only method and checks a code before storing it.
 */
package video.crop;

import android.graphics.RectF;

public final class CropController {
    public int selectedEdge;
    public final RotatedBox box;
    public float touchMargin;
    public boolean cornerOnly;
    public float cornerAngle;

    public CropController(RectF originalRect, RectF bounds) {
        this.cornerOnly = false;
        this.cornerAngle = 45.0F;
        this.touchMargin = 20.0F;
        this.selectedEdge = 0;
        this.box = new RotatedBox(0.0F, originalRect, bounds);
    }

    public final void setSelectedEdge(int edge) {
        // 单边为 1、2、4、8，角为相邻两边的组合
        boolean isSide = edge == 1 || edge == 2 || edge == 4 || edge == 8;
        boolean isCorner = edge == 3 || edge == 6 || edge == 12 || edge == 9;

        // Besides single sides and corners, only 0 and 16 are accepted. Any other code throws, for
        // example 5, which sets two bits that are not adjacent.
        if (edge != 0 && edge != 16 && !isSide && !isCorner) {
            throw new IllegalArgumentException("bad edge selected");
        }
        // With cornerOnly set, a single side such as 2 is refused, while corners, 0 and 16 still
        // pass.
        if (this.cornerOnly && !isCorner && edge != 16 && edge != 0) {
            throw new IllegalArgumentException("bad corner selected");
        }
        this.selectedEdge = edge;
    }
}
