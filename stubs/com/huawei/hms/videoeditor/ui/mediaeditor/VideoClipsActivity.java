// Stand-in for the video-editor UI kit's editing screen (not in the tree): only the flag its
// cancel dialog sets before the screen is left.
package com.huawei.hms.videoeditor.ui.mediaeditor;

import android.app.Activity;

public class VideoClipsActivity extends Activity {
  public boolean X;
}
