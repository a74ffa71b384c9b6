// Stands in for the video-editor UI kit's own-filter panel (not in the tree): a base screen; its
// two tabs (D, E), its menu popup (F) and the view the popup drops from (H).
package com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.fragment;

import com.huawei.hms.videoeditor.ui.common.BaseFragment;
import android.view.View;
import android.widget.PopupWindow;

public class ExclusiveFilterPanelFragment extends BaseFragment {

  public View D;
  public View E;
  public PopupWindow F;
  public View H;
}
