// Stands in for the video-editor SDK core's image asset (not in the tree, not served): a still
// picture on a lane. Drawing it into a frame target (o1, c0) is the GL device's work; here it draws
// nothing and applies no effects.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import java.lang.ref.WeakReference;
import java.util.List;

import app.render4.FrameTarget;

public class HVEImageAsset extends d_2 {
    public HVEImageAsset(String path, WeakReference<HuaweiVideoEditor> editorRef) {
        super(path, editorRef);
    }

    @Override
    protected int draftType() {
        return 2;
    }

    @Override
    public HVEAsset copy() {
        HVEImageAsset copy = new HVEImageAsset(path, editorRef);
        copy.startTime = startTime;
        copy.endTime = endTime;
        return copy;
    }

    /** Draws the picture at timeMs into the target with the effects given. */
    public void o1(long timeMs, List<HVEEffect> effects, FrameTarget target, boolean sync) {
    }

    /** Draws the picture over the frame at timeMs. */
    public void c0(long timeMs, List<HVEEffect> effects, FrameTarget target) {
    }
}
