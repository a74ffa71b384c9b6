// Stand-in for the video-editor UI kit's page of one sound effect column (not in the tree); the
// column's place comes in its arguments ("position").
package com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment;

import androidx.fragment.app.Fragment;

public class SoundEffectItemFragment extends Fragment {
}
