// Stand-in for the video-editor UI kit's media pick screen (not in the tree): the picked media (Z).
package com.huawei.hms.videoeditor.ui.mediapick.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class MediaPickActivity extends Activity {
  public final List<Object> Z = new ArrayList<>();
}
