// Stand-in for the audio-editor UI kit's sound effect panel (not in the tree): its page pager (C).
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

public class SoundEffectPanelFragment extends Fragment {
  public ViewPager2 C;
}
