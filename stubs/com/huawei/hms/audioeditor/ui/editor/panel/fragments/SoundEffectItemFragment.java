// Stand-in for the audio-editor UI kit's page of one sound effect column (not in the tree); the
// column's id comes in its arguments ("columnId").
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.fragment.app.Fragment;

public class SoundEffectItemFragment extends Fragment {
}
