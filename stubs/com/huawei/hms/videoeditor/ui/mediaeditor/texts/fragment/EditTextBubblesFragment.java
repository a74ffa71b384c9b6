// Stand-in for the video-editor UI kit's text bubble panel (not in the tree): whether its bubbles
// failed to load (M).
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.adapter.TextBubblesAdapter;
import java.util.ArrayList;
import java.util.List;

public class EditTextBubblesFragment extends Fragment {
  public Boolean M;

  /** The bubbles' adapter (K), the bubbles (J) and its activity (w). */
  public final TextBubblesAdapter K = new TextBubblesAdapter();
  public final List<Object> J = new ArrayList<>();
  public FragmentActivity w;
}
