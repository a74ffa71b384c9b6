// Stand-in for the video-editor UI kit's AI hair panel (not in the tree): the page loaded (N, 0 the
// first), the hair materials listed (L) and their adapter (M, A its selected row), the material
// path chosen before (U) and the strength (V) its slider (F) shows, the asset (T), the list (D),
// the reset button (J), the strength row (E), the empty notice (H) and the loading view (G).
package com.huawei.hms.videoeditor.ui.mediaeditor.aihair.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;

import java.util.ArrayList;
import java.util.List;

public class AiHairFragment extends Fragment {
  public int N;
  public final List<Object> L = new ArrayList<>();
  public final HairAdapter M = new HairAdapter();
  public String U;
  public int V;
  public HVEAsset T;
  public View D;
  public View E;
  public SeekBar F;
  public View H;
  public View J;
  public final Loading G = new Loading();

  public static class HairAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int A = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
      return 0;
    }
  }

  public static class Loading {
    public boolean showing = true;

    public void a() {
      showing = false;
    }
  }
}
