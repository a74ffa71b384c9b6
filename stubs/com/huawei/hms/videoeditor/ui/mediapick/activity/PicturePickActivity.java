// Stand-in for the video-editor UI kit's picture pick screen (not in the tree): the screen a
// canvas background picture is picked on.
package com.huawei.hms.videoeditor.ui.mediapick.activity;

import android.app.Activity;

public class PicturePickActivity extends Activity {
}
