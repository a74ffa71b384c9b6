// Stand-in for the video-editor UI kit's text editing model (not in the tree).
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.viewmodel;

import androidx.lifecycle.ViewModel;

public class TextEditViewModel extends ViewModel {
}
