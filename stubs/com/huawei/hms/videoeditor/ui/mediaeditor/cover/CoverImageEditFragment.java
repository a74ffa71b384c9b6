// Stands in for the video-editor UI kit's cover editor (not in the tree): a base screen.
package com.huawei.hms.videoeditor.ui.mediaeditor.cover;

import com.huawei.hms.videoeditor.ui.common.BaseFragment;

public class CoverImageEditFragment extends BaseFragment {
}
