// Stand-in for the video-editor demo's home screen (not in the tree): its progress dialog (x).
package com.huawei.hms.videoeditor;

import android.app.Activity;
import android.app.ProgressDialog;

public class HomeActivity extends Activity {
    public ProgressDialog x;
}
