// Stand-in for the video-editor UI kit's video pick page (not in the tree): the filter shown (C),
// the screen's state whose n tells whether the page is shown (B) and the page's model (A).
package com.huawei.hms.videoeditor.ui.mediapick.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.ui.mediapick.viewmodel.PickVideoViewModel;

public class PickVideoFragment extends Fragment {
  public String C = "";
  public final State B = new State();
  public PickVideoViewModel A = new PickVideoViewModel();

  public static class State {
    public final MutableLiveData<Boolean> n = new MutableLiveData<>();
  }
}
