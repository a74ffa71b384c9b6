// Stands in for the video-editor UI kit's filter adjusting panel (not in the tree): a base screen.
package com.huawei.hms.videoeditor.ui.mediaeditor.filter;

import com.huawei.hms.videoeditor.ui.common.BaseFragment;

public class FilterAdjustPanelView extends BaseFragment {
}
