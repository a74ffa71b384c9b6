// Stands in for the video-editor UI kit's lazily loaded screen (not in the tree): the activity it
// shows in (`n`).
package com.huawei.hms.videoeditor.ui.common;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class LazyFragment extends Fragment {
    public Activity n;
}
