// Stand-in for the video-editor UI kit's page of templates of one category (not in the tree): the
// page shown (currentPosition), its grid adapter and footer view, whether more can load and whether
// it is loading.
package com.huawei.hms.videoeditor.ui.template.module;

import androidx.fragment.app.Fragment;

public class VideoModulePagerFragment extends Fragment {
  public static int currentPosition;
  public HeaderViewRecyclerAdapter adapter;
  public android.view.View footerView;
  public boolean noMoreData;
  public boolean isLoading;
}
