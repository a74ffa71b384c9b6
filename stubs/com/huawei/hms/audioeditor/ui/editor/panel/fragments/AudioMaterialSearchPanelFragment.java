// Stands in for the audio-editor UI kit's material search panel (not in the tree): its search field
// `H` and the search `D` it runs, which keeps the searched text.
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

public class AudioMaterialSearchPanelFragment extends Fragment {
    public EditText H;
    public String searched;

    public void D(String text) {
        searched = text;
    }
  public static int V;
  public NavController v = new NavController();
}
