/*
 * Models a crop rectangle rotated about the centre of an original rectangle. corners holds the
 * crop corners mapped back through the inverse rotation. updateBounds clamps those corners into
 * originalRect, rotates them forward again and stores their axis-aligned bounding box as bounds.
 * The constructor runs updateBounds only when bounds do not already lie inside originalRect.
 */
package video.crop;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.Arrays;

public final class RotatedBox {
    public RectF bounds;
    public final RectF originalRect;
    /**
     * Four x,y pairs in the unrotated frame of originalRect.
     */
    public float[] corners;
    /**
     * Degrees, as Matrix.setRotate expects.
     */
    public float angle;

    /**
     * 构造函数，用于初始化一个旋转矩形的相关属性
     * 角度、原始矩形和边界矩形
     *
     * @param angle 水平面上的旋转角度
     * @param originalRect 原始矩形
     * @param bounds 旋转后的矩形边界
     */
    public RotatedBox(float angle, RectF originalRect, RectF bounds) {
        this.angle = angle; // 设置旋转角度
        this.originalRect = new RectF(originalRect); // 创建原始矩形的副本
        this.bounds = new RectF(bounds); // 创建边界矩形的副本
        this.corners = GeometryUtils.rectToCorners(this.bounds); // 将边界矩形转换为四个角点
        Matrix inverseMatrix = getInverseMatrix(); // 获取逆矩阵用于转换
        inverseMatrix.mapPoints(this.corners); // 将旋转后的角点变换到原始坐标系
        // The test uses the axis-aligned bounds, not the unrotated corners.
        boolean isContained = isContained(this.bounds, this.originalRect);
        if (!isContained) {
            this.updateBounds(); // 如果旋转后的矩形超出原始矩形范围，更新边界
        }
    }

    /**
     * 更新矩形的边界，使其适应旋转后的形状，并确保不超过原始矩形的边界。
     */
    public final void updateBounds() {
        // At angle 0 both matrices are identity. Bounds (-10,0,50,50) inside original
        // (0,0,100,100) have their x of -10 clamped to 0, and the new bounds become (0,0,50,50).
        GeometryUtils.clampToRect(this.originalRect, this.corners); // 确保角点不超出原始矩形的边界
        Matrix rotationMatrix = getRotationMatrix(); // 获取旋转矩阵
        float[] finalCorners = Arrays.copyOf(this.corners, 8); // 复制当前的角点数组
        rotationMatrix.mapPoints(finalCorners); // 应用旋转矩阵到复制的角点数组

        // 初始化新矩形的边界
        RectF rectF = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

        // 遍历并调整新矩形的边界以包含所有角点
        for (int i = 1; i < finalCorners.length; i += 2) {
            float y = finalCorners[i]; // 获取当前角点的y坐标
            float x = finalCorners[i - 1]; // 获取当前角点的x坐标
            float left = rectF.left;
            if (x < left) {
                left = x;
            }

            rectF.left = left; // 更新新矩形的左边界
            float top = rectF.top;
            if (y < top) {
                top = y;
            }

            rectF.top = top; // 更新新矩形的上边界
            float right = rectF.right;
            if (x > right) {
                right = x;
            }

            rectF.right = right; // 更新新矩形的右边界
            float bottom = rectF.bottom;
            if (y > bottom) {
                bottom = y;
            }

            rectF.bottom = bottom; // 更新新矩形的下边界
        }

        rectF.sort(); // 对新矩形的属性进行排序，以确保它们处于正确的顺序
        this.bounds = rectF; // 更新矩形的边界
    }

    /**
     * Inclusive test: every corner of bounds must lie in outerRectF, and one outside corner
     * returns false.
     */
    public static boolean isContained(RectF bounds, RectF outerRectF) {
        float[] corners = GeometryUtils.rectToCorners(bounds);

        for (int i = 0; i < 8; i += 2) {
            if (!GeometryUtils.containsPoint(outerRectF, corners[i], corners[i + 1])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Rotates by -angle about the same centre, so it undoes getRotationMatrix. Mapping a point
     * through one and then the other gives the point back.
     */
    public final Matrix getInverseMatrix() {
        Matrix matrix = new Matrix();
        matrix.setRotate(-this.angle, this.originalRect.centerX(), this.originalRect.centerY());
        return matrix;
    }

    public final Matrix getRotationMatrix() {
        Matrix matrix = new Matrix();
        matrix.setRotate(this.angle, this.originalRect.centerX(), this.originalRect.centerY());
        return matrix;
    }
}
