// Stand-in for the video-editor UI kit's video pick model (not in the tree): the filter the videos
// are listed by (x) and the paged source that lists them (n).
package com.huawei.hms.videoeditor.ui.mediapick.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;

public class PickVideoViewModel extends ViewModel {
  public String x;
  public DataSource n;
}
