// Stand-in for the video-editor UI kit's filter creation screen (not in the tree): whether all
// pictures show (v), the pictures shown (G) and all of them (H), their adapter (F); C() redraws
// the screen's state. Whether the filter was made (filterCreated), its progress dialog, and
// onFilterCreated, called once it is.
package com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.activity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.viewmodel.PictureListViewModel;
import androidx.paging.PagedList;

public class CreateFilterActivity extends FragmentActivity {
  public boolean v;
  public final List<Object> G = new ArrayList<>();
  public final List<Object> H = new ArrayList<>();
  public RecyclerView.Adapter<?> F;

  public boolean filterCreated;
  public dialog.ProgressDialog progressDialog;
  public int filtersCreated;

  public void C() {
  }

  public void onFilterCreated() {
    filtersCreated++;
  }
  public PictureListViewModel B;

  /** The pictures' paged list (A): submitList shows a page list. */
  public final Pictures A = new Pictures();

  public static class Pictures {
    public PagedList<?> list;

    public void submitList(PagedList<?> list) {
      this.list = list;
    }
  }
}
