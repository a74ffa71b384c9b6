// Stands in for the video-editor UI kit's template editing screen (not in the tree).
package com.huawei.hms.videoeditor.ui.template.module.activity;

import android.app.Activity;

public class TemplateEditActivity extends Activity {
}
