// Stand-in for the video-editor UI kit's text edit panel (not in the tree): its activity (w), the
// text field (B), its text model (G) and preview model (E), whether it edits a new text (J), the
// panel view (I), whether a style was applied (K), the style tabs (D) and styles (M), the style
// chosen (R_2), and H(), which hides the keyboard.
package com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.SoundEffectFragment;

import java.util.ArrayList;
import java.util.List;

public class EditPanelFragment extends Fragment {
  public FragmentActivity w;
  public EditText B;
  public final TextModel G = new TextModel();
  public final PreviewModel E = new PreviewModel();
  public boolean J;
  public View I;
  public boolean K;
  public SoundEffectFragment.TabRow D;
  public final List<Object> M = new ArrayList<>();
  public int R_2;
  public boolean keyboardHidden;

  public void H() {
    // Only sets keyboardHidden; no input method is asked to hide the keyboard.
    keyboardHidden = true;
  }

  /** The text model: the text asset edited (q()), whether it is new (j0), its text (I), N() adds it, the keyboard height (s0). */
  public static class TextModel {
    public HVEAsset asset;
    public boolean j0;
    public String text;
    public int s0;
    public int added;

    public HVEAsset q() {
      return asset;
    }

    public void I(String text) {
      this.text = text;
    }

    public void N() {
      // N() only counts calls; no text asset is added anywhere.
      added++;
    }
  }

  /** The preview model: the asset selected (l()), k() clears the selection. */
  public static class PreviewModel {
    public HVEAsset selected;

    public HVEAsset l() {
      return selected;
    }

    public void k() {
      selected = null;
    }
  }
}
