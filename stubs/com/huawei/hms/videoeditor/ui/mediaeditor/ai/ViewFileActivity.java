// Stand-in for the video-editor UI kit's file preview screen (not in the tree): its video view (v).
package com.huawei.hms.videoeditor.ui.mediaeditor.ai;

import android.app.Activity;
import android.widget.VideoView;

public class ViewFileActivity extends Activity {
    public VideoView v;
}
