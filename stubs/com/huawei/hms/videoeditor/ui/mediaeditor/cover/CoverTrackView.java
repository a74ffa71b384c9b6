// Stands in for the video-editor UI kit's cover track (not in the tree): its frames `w`, whether
// it is shown `z`, the frames per step `C`, and the handler `H` that runs its drawing task `J`.
package com.huawei.hms.videoeditor.ui.mediaeditor.cover;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CoverTrackView extends View {
    public boolean z;
    public List<Object> w = new ArrayList<>();
    public int C;
    public Handler H;
    public Runnable J;

    public CoverTrackView(Context context) {
        super(context);
    }
}
