// Stands in for the video-editor SDK core's text asset HVEWordAsset (not in the tree, not served):
// a text shown over the video, written to drafts as type 105 with its text as the description;
// its word type (a_2) and background (b_2) are kept by text drafts.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;

import collection.FrameIndexSet;

import java.lang.ref.WeakReference;

import timeline.model.WordAsset;

public class HVEWordAsset extends EffectAsset {
    public enum a_2 {
    }

    public static final class b_2 {
    }

    public String text;
    public HVEWordStyle style;
    /** Its bubble, flower-text and font resources (z0, A0, B0) and its intro, outro and loop
     * animations (D0, E0, F0); null while none is set. */
    public FrameIndexSet z0;
    public FrameIndexSet A0;
    public FrameIndexSet B0;
    public com.huawei.hms.videoeditor.sdk.bean.b_2 D0;
    public com.huawei.hms.videoeditor.sdk.bean.b_2 E0;
    public com.huawei.hms.videoeditor.sdk.bean.b_2 F0;
    public final int layerIndex;
    public final int zOrder;

    public HVEWordAsset(WeakReference<HuaweiVideoEditor> editorRef, String text, HVEWordStyle style, boolean template,
        int layerIndex, int zOrder) {
        super("", editorRef);
        this.text = text;
        this.style = style;
        this.layerIndex = layerIndex;
        this.zOrder = zOrder;
    }

    /** Drops the laid-out text so that it is laid out again on the next draw. */
    public void resetText() {
        refresh();
    }

    @Override
    protected int draftType() {
        return 105;
    }

    @Override
    public HVEWordAsset copy() {
        HVEWordAsset copy = copyInto(new HVEWordAsset(editorRef, text, style, false, layerIndex, zOrder));
        copyTo(copy);
        copy.opacity = opacity;
        return copy;
    }

    @Override
    public Object toDraft() {
        WordAsset draft = (WordAsset) super.toDraft();
        draft.description = text;
        draft.layerIndex = layerIndex;
        draft.zIndex = zOrder;
        return draft;
    }
}
