// Stand-in for the video-editor UI kit's page of templates of one category (not in the tree).
package com.huawei.hms.videoeditor.ui.template.module;

import androidx.fragment.app.Fragment;

public class VideoModulePagerFragment extends Fragment {
}
