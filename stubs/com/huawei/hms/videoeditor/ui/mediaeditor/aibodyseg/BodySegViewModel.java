// Stand-in for the video-editor UI kit's body segmentation model (not in the tree): the asset
// selected (t).
package com.huawei.hms.videoeditor.ui.mediaeditor.aibodyseg;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;

public class BodySegViewModel {
    public HVEAsset t;
}
