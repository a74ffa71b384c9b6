// Stands in for the video-editor UI kit's base screen (not in the tree): the activity it shows in
// (`w`).
package com.huawei.hms.videoeditor.ui.common;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public Activity w;
}
