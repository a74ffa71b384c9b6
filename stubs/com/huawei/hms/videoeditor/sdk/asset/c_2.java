// Stands in for the video-editor SDK core's video asset com.huawei.hms.videoeditor.sdk.asset.c_2
// (not in the tree, not served): a video clip, draft type 104.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import java.lang.ref.WeakReference;

public class c_2 extends d_2 {
    public c_2(String path, WeakReference<HuaweiVideoEditor> editorRef) {
        super(path, editorRef);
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
