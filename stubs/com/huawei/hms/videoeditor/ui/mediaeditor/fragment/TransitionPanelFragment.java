// Stands in for the video-editor UI kit's transition panel (not in the tree): the column chosen (S)
// and its page (T), the transitions shown (Q) and the first ones (R_2), whether more are loading
// (h0), the list adapter (J), the columns (P) and the model that loads them (I); the transition
// chosen (M, an index; 0 on the timeline's clear), whether one is to be applied on leaving (g0),
// applying one (H(item, preview), which keeps it), the editing model (H), the editor's selection
// (G: m() is the transition chosen on the timeline; y, M, w are the preview's refresh steps,
// nothing to do here), the duration text (L) with its value (O), and the context (x).
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import bean.MaterialItem;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import com.huawei.hms.videoeditor.ui.common.adapter.TransitionItemAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.animation.transitionpanel.TransitionPanelViewModel;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class TransitionPanelFragment extends BaseFragment {
    public int S;
    public int T;
    public final ArrayList<MaterialItem> Q = new ArrayList<>();
    public final ArrayList<MaterialItem> R_2 = new ArrayList<>();
    public boolean h0;
    public TransitionItemAdapter J = new TransitionItemAdapter();
    public List<Object> P;
    public TransitionPanelViewModel I = new TransitionPanelViewModel();
    public boolean g0;
    public int M;
    public MaterialItem applied;
    public final Selection G = new Selection();
    public Object H = new Object();
    public TextView L;
    public long O;
    public Context x;

    public void H(MaterialItem item, boolean preview) {
        applied = item;
    }

    /** The editor's selection: the transition chosen on the timeline (m()). */
    public static class Selection {
        public HVEEffect effect;

        public HVEEffect m() {
            return effect;
        }

        public void y() {
        }

        public void M() {
        }

        public void w() {
        }
    }
    /** The transitions list. */
    public RecyclerView D;

    /** The transition chosen (V) and its reset view (E). */
    public int V;
    public View E;
}
