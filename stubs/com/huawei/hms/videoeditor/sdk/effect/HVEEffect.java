// Stands in for the video-editor SDK core's effect base class HVEEffect (not in the tree, not
// served): an effect made from its options (name, id, path), and its type; its parameters (float,
// int and string, by name) are kept in t, and the editor it belongs to in x. A transition keeps its
// span and the two textures it blends.
package com.huawei.hms.videoeditor.sdk.effect;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.render3.RenderThread;
import keyframes.MultiValueKeyFrame;
import app.render4.FrameTarget;
import render2.ImageInfo;
import timeline.model.EffectParams;
import timeline.model.Segment;

public class HVEEffect {
    public enum HVEEffectType {
        NORMAL,
        ADJUST,
        FILTER,
        TRANSITION,
        AI_COLOR,
        CHROMAKEY,
        HAIR_DYEING,
        MASK,
        TIMELAPSE,
        HUMAN_TRACKING,
        BODY_SEG,
        TRANSITION_NORMAL,
        FENRENEX,
        FACMOSAIC,
        FACE_REENACT,
        FACE_SMILE
    }

    /** Which end of an effect a trim moves. */
    public enum HVEEffectTrimType {
        TRIM_IN,
        TRIM_OUT
    }

    /** An effect's options: its name, material id and resource path. */
    public static final class a_2 {
        public final String name;
        public final String id;
        public String path;

        public a_2(String name, String id, String path) {
            this.name = name;
            this.id = id;
            this.path = path;
        }
    }

    public final a_2 options;
    /** Its type, its kind (the lane id it applies to), whether it is typed (C), its index in its lane. */
    public HVEEffectType y = HVEEffectType.NORMAL;
    public int B;
    public boolean C;
    public int z;
    public long startTime;
    public long endTime;
    /** The textures a transition blends, from one clip to the next. */
    public int fromTexture;
    public int toTexture;

    /** The effect's parameters by name, and whether it cycles. */
    public final Map<String, Object> t = new ConcurrentHashMap<>();
    public boolean cycle;
    public WeakReference<HuaweiVideoEditor> x;

    public HVEEffect(a_2 options) {
        this.options = options;
    }

    public HVEEffect(WeakReference<HuaweiVideoEditor> editor, a_2 options, HVEEffectType type) {
        this.options = options;
        this.x = editor;
        this.y = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** Its length: its end less its start. */
    public long getDuration() {
        return endTime - startTime;
    }

    /** Ends it duration after its start. */
    public void setDuration(long duration) {
        endTime = startTime + duration;
    }

    public void setTextures(int fromTexture, int toTexture) {
        this.fromTexture = fromTexture;
        this.toTexture = toTexture;
    }

    /** Whether it is ready to draw. */
    public boolean F() {
        return true;
    }

    public synchronized void I(boolean cycle) {
        this.cycle = cycle;
    }

    public synchronized void K(String name, float value) {
        t.put(name, value);
    }

    public synchronized void L(int value, String name) {
        t.put(name, value);
    }

    public synchronized void M(String name, String value) {
        t.put(name, value);
    }

    /** The parameter's value, null when it is not set. */
    public Object A(String name) {
        return t.get(name);
    }

    /** The int parameter's value, 0 when it is not set. */
    public int C(String name) {
        Object value = t.get(name);
        return value instanceof Integer ? (Integer) value : 0;
    }

    /** Frees what it holds; it holds nothing here. */
    public void release() {
    }

    /** Its name. */
    public String z() {
        return options.name;
    }

    /** Readies it on the render thread; nothing to ready here. */
    public void t(RenderThread.RenderHandler handler) {
    }

    /** Brings it to timeUs with the image given. */
    public void update(long timeUs, ImageInfo image) {
    }

    /** Draws it as a transition into the target at position. */
    public void d(long position, FrameTarget target) {
    }

    /** Draws it into the target at position. */
    public void r(long position, FrameTarget target) {
    }

    /** Its draft: its span, type, options and parameters. */
    public EffectParams u_4() {
        EffectParams params = new EffectParams();
        params.beginTime = startTime;
        params.endTime = endTime;
        params.effectType = y;
        params.kind = options;
        params.paramMap = new java.util.HashMap<>(t);
        return params;
    }

    /** Takes its span and parameters back from its draft. */
    public void n(EffectParams params) {
        startTime = params.beginTime;
        endTime = params.endTime;
        if (params.paramMap != null) {
            t.putAll(params.paramMap);
        }
    }

    /** Takes a lane segment's draft; an effect's draft is its EffectParams. */
    public void n(Segment segment) {
    }

    /** Its draft, as written to a project. */
    public Object l() {
        return u_4();
    }

    /** Where it starts on the timeline. */
    public long f() {
        return startTime;
    }

    /** Where it ends on the timeline. */
    public long p() {
        return endTime;
    }

    /** A copy of this effect, made from the same options. */
    public HVEEffect v() {
        return new HVEEffect(options);
    }

    /** Moves its start. */
    public void k(long startTime) {
        this.startTime = startTime;
    }

    /** Moves its end. */
    public void o(long endTime) {
        this.endTime = endTime;
    }

    /** The number parameter's value, 0 when it is not set. */
    public float readParam(String name) {
        Object value = t.get(name);
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }

    /** Writes the parameter's value, when it is set, into the keyframe. */
    public void N(MultiValueKeyFrame keyFrame, String name) {
        if (t.containsKey(name)) {
            keyFrame.putFloat(name, readParam(name));
        }
    }

    /** Gives the keyframe the parameter's value when the keyframe lacks it. */
    public void O(MultiValueKeyFrame keyFrame, String name) {
        if (!keyFrame.floatValues.containsKey(name)) {
            N(keyFrame, name);
        }
    }

    /** Takes the parameter's value from the keyframe, when the keyframe holds it. */
    public void w(MultiValueKeyFrame keyFrame, String name) {
        if (keyFrame.floatValues.containsKey(name)) {
            t.put(name, keyFrame.getFloat(name));
        }
    }

    /** The string parameter's value, null when it is not set (the core's name for getStringValue). */
    public String D(String name) {
        return getStringValue(name);
    }

    /** The string parameter of the name, null when it is not a string. */
    public String getStringValue(String name) {
        Object value = t.get(name);
        return value instanceof String ? (String) value : null;
    }
}
