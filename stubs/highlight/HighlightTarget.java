// Stands in for the video-editor UI kit's highlight-selection target (not in the tree): the menu's
// model that asked for the highlight, the clip it is for (its asset and lane) and the video asset
// whose whole length bounds the clip kept.
package highlight;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.c_2;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.MenuViewModel;

public class HighlightTarget {
    public MenuViewModel viewModel;
    public c_2 videoAsset;
    public HVEAsset asset;
    public HVELane lane;
}
