// Stand-in for the video-editor UI kit's template home screen (not in the tree): the template
// categories its pager shows and where the screen was opened from; the list (K), the offline
// notice (I) and its model (E), whose i() loads the categories again.
package com.huawei.hms.videoeditor.ui.template.module;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import materials.TypedContent;

public class TemplateHomeFragment extends Fragment {
  public final List<TypedContent> contents = new ArrayList<>();
  public String source;
  public View K;
  public View I;
  public final Model E = new Model();

  public static class Model {
    public int loads;

    public void i() {
      loads++;
    }
  }
}
