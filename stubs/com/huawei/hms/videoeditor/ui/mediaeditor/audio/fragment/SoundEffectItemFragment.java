// Stand-in for the video-editor UI kit's page of one sound effect column (not in the tree); the
// column's place comes in its arguments ("position"). Its model (G) and the sound effects listed
// (N).
package com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import com.huawei.hms.videoeditor.ui.mediaeditor.audio.viewmodel.SoundEffectViewModel;

import bean.MaterialItem;

public class SoundEffectItemFragment extends Fragment {
  public SoundEffectViewModel G = new SoundEffectViewModel();
  public final List<MaterialItem> N = new ArrayList<>();
  public static int R_2;
  public Boolean K;
}
