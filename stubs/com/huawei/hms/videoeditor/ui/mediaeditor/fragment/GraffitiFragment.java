// Stand-in for the video-editor UI kit's graffiti panel (not in the tree): only the editing
// screen's preview model D that its clicks hand the drawing settings to.
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import androidx.fragment.app.Fragment;

import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel;

public class GraffitiFragment extends Fragment {
    public EditPreviewViewModel D;
}
