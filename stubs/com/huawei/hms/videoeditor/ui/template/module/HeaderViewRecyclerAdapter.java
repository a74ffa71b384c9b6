// Stand-in for the video-editor UI kit's template grid adapter (not in the tree): header views
// first, then the content adapter's items, then footers (keyed in footerViews, in order in
// footerKeys, shown while footerEnabled). The grid is not drawn here: a notified insert is noted.
package com.huawei.hms.videoeditor.ui.template.module;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HeaderViewRecyclerAdapter {
  public final List<View> headerList = new ArrayList<>();
  public final RecyclerView.Adapter<?> contentAdapter;

  public final android.util.SparseArray<View> footerViews = new android.util.SparseArray<>();
  public final List<Integer> footerKeys = new ArrayList<>();
  public boolean footerEnabled;
  public int lastInserted = -1;

  public void setFooterEnabled(boolean enabled) {
    footerEnabled = enabled;
  }

  public int getItemCount() {
    // Footers count only while footerEnabled, and only by footerKeys, so footerViews entries
    // without a key are never counted.
    return headerList.size() + (contentAdapter == null ? 0 : contentAdapter.getItemCount())
        + (footerEnabled ? footerKeys.size() : 0);
  }

  public void notifyItemInserted(int position) {
    lastInserted = position;
  }

  public HeaderViewRecyclerAdapter(RecyclerView.Adapter<?> contentAdapter) {
    this.contentAdapter = contentAdapter;
  }
}
