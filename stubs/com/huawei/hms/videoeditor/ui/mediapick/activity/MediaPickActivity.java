// Stand-in for the video-editor UI kit's media pick screen (not in the tree): the picked media (Z);
// whether a preview shows (S, A() closes it) and its picked-media holder (h0, c() lets it go).
package com.huawei.hms.videoeditor.ui.mediapick.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class MediaPickActivity extends Activity {
  public final List<Object> Z = new ArrayList<>();

  public boolean S;
  public final Picked h0 = new Picked();

  /**
   * Empty: S keeps its value and no preview closes.
   */
  public void A() {
  }

  public static class Picked {
    public boolean released;

    public void c() {
      released = true;
    }
  }
}
