// Stands in for the audio-editor UI kit's sound-effect screen (not in the tree): a base screen.
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import com.huawei.hms.audioeditor.ui.common.BaseFragment;

public class AudioEffectFragment extends BaseFragment {
}
