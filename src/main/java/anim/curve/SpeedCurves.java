/*
 * Speed-curve timing helpers: a fixed ease-in-out path, a cubic Bezier ease between two y levels,
 * and a duration rescaled by piecewise speed points.
 */
package anim.curve;

import android.graphics.PointF;
import android.view.animation.PathInterpolator;

import java.util.List;

import app.util6.LogUtils;

import speedcurve.SpeedCurvePoint;

public final class SpeedCurves {
    public static final PathInterpolator EASE_IN_OUT = new PathInterpolator(0.5f, 0f, 0.5f, 1f);

    /**
     * Evaluates the cubic Bezier in nested form; the flat handles make t=0 give p1y, t=1 give p2y
     * and t=0.5 their average, and the x values go unused.
     */
    public static float bezierEase(float t, float p1y, float p2y) {
        PointF p0 = new PointF(0f, p1y);
        PointF p3 = new PointF(1f, p2y);
        PointF p1 = new PointF();
        PointF p2 = new PointF();

        p1.x = (p0.x + p3.x) / 2;
        p1.y = p0.y;
        p2.x = (p0.x + p3.x) / 2;
        p2.y = p3.y;

        float k1 = 1 - t;
        float k2 = t * t;

        float p1k0 = (t - k2) * 3;
        float p1k = p0.y * (k1 * k1);
        float p2k = p1.y * p1k0;

        float pt = p1k + p2k;
        pt += (p3.y * k2 + p2.y * p1k0 - pt) * t;

        return pt;
    }

    public static long getCurveDuration(long duration, List<SpeedCurvePoint> speedCurvePoints) {
        if (speedCurvePoints == null || speedCurvePoints.size() < 1) {
            LogUtils.logInfo("getCurveDuration error, speedCurvePoints is empty");
            return duration;
        }
        long curveDuration = 0;
        for (int i = 0; i < speedCurvePoints.size() - 1; i++) {
            float xValue = Math.abs((speedCurvePoints.get(i + 1)).x - (speedCurvePoints.get(i)).x);
            float speed = ((speedCurvePoints.get(i + 1)).speed + (speedCurvePoints.get(i)).speed) / 2;
            // Each segment scales duration by its x span over its mean speed, cut to long: span
            // 0.5 with speeds 1 and 3 on 1000 gives 250.
            curveDuration += duration * xValue / speed;
        }
        return curveDuration;
    }


}
