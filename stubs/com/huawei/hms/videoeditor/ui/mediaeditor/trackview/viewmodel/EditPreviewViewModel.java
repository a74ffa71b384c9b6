// Stand-in for the video-editor UI kit's preview model (not in the tree): it holds whether the
// graffiti palette is open (H) and the last graffiti setting handed to it (G); the asset selected (r).
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.ui.mediaeditor.graffiti.GraffitiInfo;

public class EditPreviewViewModel {
    public boolean paletteOpen;
    public GraffitiInfo graffitiInfo;

    public void G(GraffitiInfo info) {
        graffitiInfo = info;
    }

    public void H(boolean open) {
        paletteOpen = open;
    }

    public HVEAsset selectedAsset;

    public HVEAsset r() {
        return selectedAsset;
    }
}
