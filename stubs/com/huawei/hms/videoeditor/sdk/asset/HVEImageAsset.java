// Stands in for the video-editor SDK core's image asset (not in the tree, not served): a still
// picture on a lane, draft type 102; v1 takes the time-lapse video made from it. Drawing it into a
// frame target (o1, c0) is the GL device's work; here it draws nothing and applies no effects.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import java.lang.ref.WeakReference;
import java.util.List;

import app.render4.FrameTarget;

public class HVEImageAsset extends d_2 {
    public String timeLapsePath;

    public HVEImageAsset(String path, WeakReference<HuaweiVideoEditor> editorRef) {
        super(path, editorRef);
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
        return copyInto(new HVEImageAsset(path, editorRef));
    }

    /** Draws the picture at timeMs into the target with the effects given. */
    public void o1(long timeMs, List<HVEEffect> effects, FrameTarget target, boolean sync) {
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
}
