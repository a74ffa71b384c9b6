// Stand-in for the video-editor UI kit's mask panel (not in the tree): its activity (w); the
// page shown (Q, 0 for the first), its loading, error and list views (L, B the list, I, K), the
// masks listed (N, O), its model (F) and the adapter (C).
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.ui.common.adapter.MaskEffectAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.MaskEffectOnlineViewModel;

import java.util.ArrayList;
import java.util.List;

public class MaskEffectFragment extends Fragment {
  public static int Y;
  public Activity w;
  public int Q;
  public View L;
  public RecyclerView B;
  public View I;
  public View K;
  public final List<Object> N = new ArrayList<>();
  public final List<Object> O = new ArrayList<>();
  public MaskEffectOnlineViewModel F;
  public final MaskEffectAdapter C = new MaskEffectAdapter();
}
