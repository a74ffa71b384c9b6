// Stands in for the video-editor UI kit's own-filter panel (not in the tree): a base screen.
package com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.fragment;

import com.huawei.hms.videoeditor.ui.common.BaseFragment;

public class ExclusiveFilterPanelFragment extends BaseFragment {
}
