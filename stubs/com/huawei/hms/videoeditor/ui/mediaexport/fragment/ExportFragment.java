// Stands in for the video-editor UI kit's export screen (not in the tree): a lazily loaded screen.
package com.huawei.hms.videoeditor.ui.mediaexport.fragment;

import com.huawei.hms.videoeditor.ui.common.LazyFragment;

public class ExportFragment extends LazyFragment {
}
