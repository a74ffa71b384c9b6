// Stand-in for the video-editor UI kit's music pick screen (not in the tree): its search box (w).
package com.huawei.hms.videoeditor.ui.mediaeditor.audio.activity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public class AudioPickActivity extends FragmentActivity {
  public View w;
}
