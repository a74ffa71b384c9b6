// Stand-in for the audio-editor UI kit's base of its editing screens' fragments (not in the tree):
// once the view exists it holds the editing screen and the screen's editor view model, then asks
// the fragment to register its observers.
package com.huawei.hms.audioeditor.ui.common;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity;
import com.huawei.hms.audioeditor.ui.viewmodel.BraveVelViewModel;

public abstract class BaseEditFragment extends Fragment {
  public AudioClipsActivity activity;
  public BraveVelViewModel viewModel;

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    activity = (AudioClipsActivity) requireActivity();
    viewModel = new ViewModelProvider(activity).get(BraveVelViewModel.class);
    initObserver();
  }

  public abstract void initObserver();
  /** The time shown (v). */
  public Long v;
}
