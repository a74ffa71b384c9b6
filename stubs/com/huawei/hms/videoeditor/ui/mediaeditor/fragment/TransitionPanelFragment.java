// Stand-in for the video-editor UI kit's transition panel (not in the tree): the column chosen (S)
// and its page (T), the transitions shown (Q) and the first ones (R_2), whether more are loading
// (h0), the list adapter (J), the columns (P) and the model that loads them (I).
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import com.huawei.hms.videoeditor.ui.common.adapter.TransitionItemAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.animation.transitionpanel.TransitionPanelViewModel;

public class TransitionPanelFragment extends Fragment {
  public int S;
  public int T;
  public final List<Object> Q = new ArrayList<>();
  public final List<Object> R_2 = new ArrayList<>();
  public boolean h0;
  public TransitionItemAdapter J = new TransitionItemAdapter();
  public List<Object> P;
  public TransitionPanelViewModel I = new TransitionPanelViewModel();
}
