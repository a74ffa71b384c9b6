// Stands in for the video-editor UI kit's hair-dyeing screen (not in the tree): its context `w`
// and its progress dialog `H`.
package com.huawei.hms.videoeditor.ui.mediaeditor.aihair.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import dialog.ProgressDialog;

public class HairDyeingFragment extends Fragment {
    public Context w;
    public ProgressDialog H;
}
