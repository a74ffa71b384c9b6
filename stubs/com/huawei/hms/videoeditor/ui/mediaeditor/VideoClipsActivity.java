// Stand-in for the video-editor UI kit's editing screen (not in the tree): only the flag its
// cancel dialog sets before the screen is left, its time-lapse model (t0) and preview player (Y);
// the body segmentation's model (J), its progress dialog (i0) and start time (v0); v() whether the
// screen is still there to show a result.
package com.huawei.hms.videoeditor.ui.mediaeditor;

import android.app.Activity;

import com.huawei.hms.videoeditor.ui.mediaeditor.menu.VideoClipsPlayFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.timelapse.TimeLapseViewModel;

public class VideoClipsActivity extends Activity {
  public boolean X;
  public TimeLapseViewModel t0;
  public VideoClipsPlayFragment Y;
  public com.huawei.hms.videoeditor.ui.mediaeditor.aibodyseg.BodySegViewModel J;
  public dialog.ProgressDialog i0;
  public long v0;

  public boolean v() {
    return !isFinishing() && !isDestroyed();
  }
}
