// Stand-in for the video-editor UI kit's template home screen (not in the tree): the template
// categories its pager shows and where the screen was opened from.
package com.huawei.hms.videoeditor.ui.template.module;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import materials.TypedContent;

public class TemplateHomeFragment extends Fragment {
  public final List<TypedContent> contents = new ArrayList<>();
  public String source;
}
