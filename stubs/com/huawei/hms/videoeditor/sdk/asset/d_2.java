// Stands in for the video-editor SDK core's playable asset com.huawei.hms.videoeditor.sdk.asset.d_2
// (not in the tree, not served): O is set while it is prepared.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import java.lang.ref.WeakReference;

public abstract class d_2 extends HVEAsset {
    public volatile boolean O;

    public d_2(String path, WeakReference<HuaweiVideoEditor> editorRef) {
        super(path, editorRef);
    }
}
