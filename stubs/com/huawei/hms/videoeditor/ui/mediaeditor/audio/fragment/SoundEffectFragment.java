// Stands in for the video-editor UI kit's sound-effect panel (not in the tree): a base screen.
package com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment;

import com.huawei.hms.videoeditor.ui.common.BaseFragment;

public class SoundEffectFragment extends BaseFragment {
}
