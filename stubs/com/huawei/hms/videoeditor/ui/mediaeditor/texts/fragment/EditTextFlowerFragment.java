// Stand-in for the video-editor UI kit's word-art panel (not in the tree): the word art applied
// (H(path), "" for none) and the list's adapter, whose D is the selected row (-1: none).
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

public class EditTextFlowerFragment extends Fragment {
  public static int T;
  public String applied;
  public final FlowerAdapter K = new FlowerAdapter();

  public void H(String path) {
    // Only records the path; no word art is applied to any text.
    applied = path;
  }

  public static class FlowerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int D = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
      return new RecyclerView.ViewHolder(new android.view.View(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
      return 0;
    }
  }
}
