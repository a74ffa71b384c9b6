// Stand-in for the video-editor UI kit's sticker panel (not in the tree): the stickers listed (N),
// the notice text (I) and its view (H), the list (J) and the loading view (K, a() closes it).
package com.huawei.hms.videoeditor.ui.mediaeditor.sticker.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class StickerPanelFragment extends Fragment {
  public static int Y;
  public final List<Object> N = new ArrayList<>();
  public TextView I;
  public View H;
  public View J;
  public final Loading K = new Loading();

  public static class Loading {
    public boolean showing = true;

    public void a() {
      showing = false;
    }
  }
}
