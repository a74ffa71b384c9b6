// Stand-in for the video-editor UI kit's AI filter picture list model (not in the tree): the
// filter the pictures are listed by (v) and the paged source listing them (n).
package com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;

public class PictureListViewModel extends ViewModel {
  public String v;
  public DataSource n;
}
