// Stand-in for the video-editor UI kit's template grid adapter (not in the tree): header views
// first, then the content adapter's items, then footers.
package com.huawei.hms.videoeditor.ui.template.module;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HeaderViewRecyclerAdapter {
  public final List<View> headerList = new ArrayList<>();
  public final RecyclerView.Adapter<?> contentAdapter;

  public HeaderViewRecyclerAdapter(RecyclerView.Adapter<?> contentAdapter) {
    this.contentAdapter = contentAdapter;
  }
}
