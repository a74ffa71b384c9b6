// Stand-in for the video-editor UI kit's crop-ratio list adapter (not in the tree): the row chosen
// (v), its listener (w) and its row holder a_2.
package com.huawei.hms.videoeditor.ui.mediaeditor.crop;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CropNewAdapter extends RecyclerView.Adapter<CropNewAdapter.a_2> {
  public int v;
  public b_2 w;
  public int count;

  public interface b_2 {
  }

  public class a_2 extends RecyclerView.ViewHolder {
    public static int v;
    public final CropNewAdapter this$0 = CropNewAdapter.this;

    public a_2(View itemView) {
      super(itemView);
    }
  }

  @NonNull
  @Override
  public a_2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new a_2(new View(parent.getContext()));
  }

  @Override
  public void onBindViewHolder(@NonNull a_2 holder, int position) {
  }

  @Override
  public int getItemCount() {
    return count;
  }
}
