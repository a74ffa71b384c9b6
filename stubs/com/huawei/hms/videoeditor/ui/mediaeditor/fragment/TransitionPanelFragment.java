// Stand-in for the video-editor UI kit's transition panel (not in the tree): the column chosen (S)
// and its page (T), the transitions shown (Q) and the first ones (R_2), whether more are loading
// (h0), the list adapter (J), the columns (P) and the model that loads them (I); the selection (G)
// whose m() is the transition chosen, whether it goes on every cut (M), the editing model (H), the
// duration text (L) with its value (O), and the context (x).
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.ui.common.adapter.TransitionItemAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.animation.transitionpanel.TransitionPanelViewModel;

import bean.MaterialItem;

public class TransitionPanelFragment extends Fragment {
  public int S;
  public int T;
  public final ArrayList<MaterialItem> Q = new ArrayList<>();
  public final ArrayList<MaterialItem> R_2 = new ArrayList<>();
  public boolean h0;
  public TransitionItemAdapter J = new TransitionItemAdapter();
  public List<Object> P;
  public TransitionPanelViewModel I = new TransitionPanelViewModel();
  public final Selection G = new Selection();
  public int M;
  public Object H = new Object();
  public TextView L;
  public long O;
  public Context x;

  /** The transition chosen on the timeline (m()). */
  public static class Selection {
    public HVEEffect effect;

    public HVEEffect m() {
      return effect;
    }
  }
}
