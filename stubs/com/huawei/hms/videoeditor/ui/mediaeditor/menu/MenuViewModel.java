// Stands in for the video-editor UI kit's menu model (not in the tree): the state it posts to its
// screen (x), its preview model (n) and the highlight selection's manager (u).
package com.huawei.hms.videoeditor.ui.mediaeditor.menu;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel;

import app.filter.VideoAnalyzeManager;

public class MenuViewModel {
    public final MutableLiveData<Integer> x = new MutableLiveData<>();
    public EditPreviewViewModel n;
    public VideoAnalyzeManager u;
}
