// Stands in for the video-editor SDK core's image asset com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset
// (not in the tree, not served): a still picture, draft type 102; v1 takes the time-lapse video
// made from it.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import java.lang.ref.WeakReference;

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
}
