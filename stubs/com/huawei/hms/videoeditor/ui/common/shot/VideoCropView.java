// Stand-in for the video-editor UI kit's crop view (not in the tree): a plain view.
package com.huawei.hms.videoeditor.ui.common.shot;

import android.content.Context;
import android.view.View;

public class VideoCropView extends View {
    public VideoCropView(Context context) {
        super(context);
    }
}
