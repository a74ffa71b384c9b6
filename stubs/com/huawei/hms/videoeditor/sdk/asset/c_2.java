// Stands in for the video-editor SDK core's video asset com.huawei.hms.videoeditor.sdk.asset.c_2
// (not in the tree, not served): a video clip, draft type 104. Its decoded frame is the texture B0;
// drawing it (its quad y0, program v0 and scaler A0, z1 and y1) is the GL device's work and draws
// nothing here. Made from a file's length and size (originLength, L by M); it plays at a speed or along
// a speed curve (speedPoints: positions along the clip, 0 to 1, and the speed there), may play
// reversed (a reversed copy of reverseSourcePath).
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import anim.curve.SpeedSample;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import speedcurve.SpeedCurvePoint;

import app.render4.FrameTarget;
import media.frame.DoneCallback;

public class c_2 extends d_2 {
    public c_2(String path, WeakReference<HuaweiVideoEditor> editorRef) {
        super(path, editorRef);
    }

    public c_2(WeakReference<HuaweiVideoEditor> editorRef, String path, long duration, int width, int height) {
        super(path, editorRef);
        endTime = duration;
        originLength = duration;
        L = width;
        M = height;
    }

    public boolean laneFlag;
    public boolean replaceFlag;
    public boolean reversed;
    public String reverseSourcePath;
    /** Its file's whole length. */
    public long originLength;
    public Object speedCurve;
    public String curvePath;
    public List<SpeedCurvePoint> speedPoints;

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSpeedPoints(List<SpeedCurvePoint> points) {
        speedPoints = points;
    }

    public List<SpeedCurvePoint> getSpeedPoints() {
        return speedPoints;
    }

    /** Plays along the curve at path with the points: its speed samples follow the points. */
    public void setSpeedCurve(String path, List<SpeedCurvePoint> points) {
        curvePath = path;
        O0.clear();
        if (points != null) {
            for (SpeedCurvePoint point : points) {
                O0.add(new SpeedSample((long) (point.x * (endTime - startTime)), point.speed));
            }
        }
    }

    /** The speed at time (ms from its start): along the curve between its points, else its speed. */
    public float getSpeedAt(long time) {
        if (speedPoints == null || speedPoints.isEmpty() || endTime <= startTime) {
            return speed;
        }
        float position = (float) time / (endTime - startTime);
        SpeedCurvePoint before = speedPoints.get(0);
        for (SpeedCurvePoint point : speedPoints) {
            if (point.x >= position) {
                return point.x == before.x ? point.speed
                    : before.speed + (point.speed - before.speed) * (position - before.x) / (point.x - before.x);
            }
            before = point;
        }
        return before.speed;
    }

    /** Draws its frame into the frame buffer: the frame's texture. */
    public int drawTexture(int frameBuffer) {
        return B0;
    }

    /** Brings its frame to the time; decoding is a device, so the time is kept as drawn. */
    public void updateVideoFrame(long timeMs, List<HVEEffect> effects, boolean finished) {
        drawnAt = timeMs;
    }

    /** A GL step of the clip's drawing. */
    public static final class Program {
        public void a(float left, float top, float right, float bottom) {
        }

        public void d() {
        }

        public void d(int width, int height) {
        }
    }

    /** Told when a clip's AI engine is ready (its model downloaded) or has failed. */
    public interface a_2 extends DoneCallback {
    }

    /** Its decoder, once prepared; null before. */
    public volatile render2.VideoCodecController codec;
    /** The start time (ms) it was pre-seeked for last, -1 for none. */
    public long T0 = -1L;

    /** Prepares it to show the frame at timeMs while the timeline is scrubbed. */
    public void H1(long timeMs) {
        Q();
    }

    /** Held while the clip's frame is drawn. */
    public final Object s0 = new Object();
    public final Program y0 = new Program();
    public final Program v0 = new Program();
    public final Program A0 = new Program();
    public int B0;
    /** Its speed curve: the clip's time at each speed sample; empty when it has none. */
    public final List<SpeedSample> O0 = new ArrayList<>();

    /** Whether it plays along a speed curve. */
    public boolean n1() {
        return !O0.isEmpty();
    }

    /** Sizes the frame texture to width by height. */
    public void z1(int width, int height) {
    }

    /** Draws the frame into the target. */
    public void y1(FrameTarget target) {
    }

    @Override
    protected int draftType() {
        return 104;
    }

    @Override
    public HVEAsset copy() {
        c_2 copy = copyInto(new c_2(editorRef, path, originLength, L, M));
        copy.speedPoints = speedPoints;
        copy.curvePath = curvePath;
        copy.reversed = reversed;
        copy.reverseSourcePath = reverseSourcePath;
        copy.cut = cut;
        copy.U = U;
        return copy;
    }
}
