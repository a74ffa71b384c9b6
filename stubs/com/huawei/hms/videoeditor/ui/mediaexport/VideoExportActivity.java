// Stand-in for the video-editor UI kit's export screen (not in the tree).
package com.huawei.hms.videoeditor.ui.mediaexport;

import androidx.fragment.app.FragmentActivity;

public class VideoExportActivity extends FragmentActivity {
  public static int y;
}
