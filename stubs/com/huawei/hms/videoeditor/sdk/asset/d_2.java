// Stands in for the video-editor SDK core's playable asset com.huawei.hms.videoeditor.sdk.asset.d_2
// (not in the tree, not served): O is set while it is prepared; n0 holds its face privacy segments.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import video.track.TrackSegment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class d_2 extends HVEAsset {
    public volatile boolean O;
    public List<TrackSegment> n0 = new ArrayList<>();

    public d_2(String path, WeakReference<HuaweiVideoEditor> editorRef) {
        super(path, editorRef);
    }
}
