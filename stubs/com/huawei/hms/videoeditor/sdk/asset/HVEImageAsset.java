// Stands in for the video-editor SDK core's image asset (not in the tree, not served): a still
// picture on a lane, draft type 102, of a size (L by M) and a length; v1 takes the time-lapse video
// made from it. Its draft is l()/w1_3() (D0 writes the common fields), its copy t()/x1_3() (C0
// copies the common fields), F0 loads a draft; V keeps a copy's crop, B0 and M0 are its transition
// renderers. Drawing it into a
// frame target (o1, c0) is the GL device's work; here it draws nothing and applies no effects.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import java.lang.ref.WeakReference;
import java.util.List;

import app.render.Releasable;
import app.render4.FrameTarget;
import app.ui.click.ComponentHolder;
import timeline.model.WordAsset;
import ai.effects.TimeLapseGenerator;
import analytics.Analytics;

public class HVEImageAsset extends d_2 {
    public String timeLapsePath;
    /** Its lane's enable flag, as the lane last gave it. */
    public boolean imageLaneFlag;
    public ComponentHolder V;
    public Object E0;
    public Releasable B0;
    public Releasable M0;

    public HVEImageAsset(String path, WeakReference<HuaweiVideoEditor> editorRef) {
        super(path, editorRef);
    }

    public HVEImageAsset(WeakReference<HuaweiVideoEditor> editorRef, String path, long duration, int width, int height) {
        super(path, editorRef);
        endTime = duration;
        L = width;
        M = height;
    }

    @Override
    public Object toDraft() {
        return l();
    }

    public Object l() {
        return w1_3();
    }

    public WordAsset w1_3() {
        return (WordAsset) super.toDraft();
    }

    @Override
    public void applyDraft(WordAsset draft) {
        F0(draft);
    }

    public void F0(WordAsset draft) {
        super.applyDraft(draft);
    }

    public HVEAsset t() {
        return x1_3();
    }

    public d_2 x1_3() {
        HVEImageAsset copy = new HVEImageAsset(editorRef, path, endTime - startTime, L, M);
        C0(copy);
        return copy;
    }

    public void C0(HVEImageAsset other) {
        copyInto(other);
    }

    public boolean v1(String path) {
        timeLapsePath = path;
        return true;
    }

    @Override
    protected int draftType() {
        return 102;
    }

    @Override
    public HVEAsset copy() {
        return t();
    }

    /** Draws the picture at timeMs into the target with the effects given. */
    public void o1(long timeMs, List<HVEEffect> effects, FrameTarget target, boolean sync) {
    }

    /** Draws the picture into the frame buffer: no texture here. */
    public int drawImageTexture(int frameBuffer) {
        return 0;
    }

    /** Draws the picture over the frame at timeMs. */
    public void c0(long timeMs, List<HVEEffect> effects, FrameTarget target) {
    }

    /** What its file is: a picture. */
    public enum a_2 {
        IMAGE
    }

    public a_2 H0 = a_2.IMAGE;

    /** Lets go of what was prepared from its file; Q() prepares it again. */
    public void R() {
        O = false;
        P = false;
    }

    @Override
    public HVEAssetType getType() {
        return HVEAssetType.IMAGE;
    }

    /** Whether the face-reenact result can be taken off: false when it has none. */
    public boolean l1() {
        return !z(HVEEffect.HVEEffectType.FACE_REENACT).isEmpty();
    }
    /** Takes off its effect at the lane index. */
    public void I(int index) {
        effects.removeIf(effect -> effect.z == index);
    }
    /** Has the editor draw again; drawing is the device's here. */
    public static void p1(WeakReference<HuaweiVideoEditor> editorRef) {
    }

    /** Its time-lapse engine, null until one is loaded for it. */
    public TimeLapseGenerator S0;

    /** Reports how a time-lapse run that started at startTime ended (code "01" no engine, "05" bad input). */
    public void u1(long startTime, String code) {
        Analytics.reportDuration(System.currentTimeMillis() - startTime, path, "AiTimeLapse_AiTimeLapse", code);
    }
}
