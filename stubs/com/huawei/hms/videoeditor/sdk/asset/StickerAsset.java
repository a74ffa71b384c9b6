// Stands in for the video-editor SDK core's sticker asset (com.huawei.hms.videoeditor.sdk.asset.StickerAsset;
// not in the tree, not served): an image shown over the video, written to drafts as type 103.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import java.lang.ref.WeakReference;

public class StickerAsset extends EffectAsset {
    public StickerAsset(String path, WeakReference<HuaweiVideoEditor> editorRef) {
        super(path, editorRef);
    }

    @Override
    protected int draftType() {
        return 103;
    }

    @Override
    public StickerAsset copy() {
        StickerAsset copy = copyInto(new StickerAsset(path, editorRef));
        copyTo(copy);
        copy.opacity = opacity;
        return copy;
    }
}
