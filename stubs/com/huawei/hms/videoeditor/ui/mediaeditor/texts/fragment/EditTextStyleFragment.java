// Stand-in for the video-editor UI kit's text style panel (not in the tree): the font list's
// adapter (H), its model (B), whether the default font is on (L), the default font's mark (J) and
// the fonts' list (K), the fonts (G).
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import com.huawei.hms.videoeditor.ui.mediaeditor.texts.adapter.EditTextFontAdapter;

import bean.MaterialItem;
import androidx.lifecycle.MutableLiveData;

public class EditTextStyleFragment extends Fragment {
  public EditTextFontAdapter H = new EditTextFontAdapter();
  public final Model B = new Model();
  public boolean L = true;
  public View J;
  public View K;
  public final List<MaterialItem> G = new ArrayList<>();

  /**
   * The text model: the font row chosen (L), l(path, id) setting the font, downloadFont(item)
   * fetching one.
   */
  public static class Model {
    public int L = -1;
    public String fontPath;
    public String fontId;
    public final List<MaterialItem> downloads = new ArrayList<>();

    public void l(String path, String id) {
      fontPath = path;
      // Only stores the path and id; no text's font changes.
      fontId = id;
    }

    public void downloadFont(MaterialItem item) {
      // Only queues the item in downloads; nothing is fetched.
      downloads.add(item);
    }
  }
  /** The text style model: the style path chosen (t). */
  public final Style E = new Style();

  public static class Style {
    public final MutableLiveData<String> t = new MutableLiveData<>();
  }
}
