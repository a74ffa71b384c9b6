// Stands in for the video-editor SDK core's video asset com.huawei.hms.videoeditor.sdk.asset.c_2
// (not in the tree, not served): a video clip, draft type 104. Its decoded frame is the texture B0;
// drawing it (its quad y0, program v0 and scaler A0, z1 and y1) is the GL device's work and draws
// nothing here.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import anim.curve.SpeedSample;

import app.render4.FrameTarget;
import media.frame.DoneCallback;

public class c_2 extends d_2 {
    public c_2(String path, WeakReference<HuaweiVideoEditor> editorRef) {
        super(path, editorRef);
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
        return copyInto(new c_2(path, editorRef));
    }
}
