// Stand-in for the audio-editor UI kit's text-to-speech panel (not in the tree): its speaker list
// (f0), the chosen speaker id (M) with the one kept before a choice (N) and its label (X); the
// language (l0) and speaker kind (k0) with the ones kept (m0, n0), the language and speaker-kind
// names (Z, Y), the speaker prompt (h0) and the language list's adapter (o0).
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.LanguageAdapter;

import app.beans.SoundTrackHolder;

public class AudioTextToSpeechPanelFragment extends Fragment {
  public final SpeakerList f0 = new SpeakerList();
  public int M;
  public int N;
  public TextView X;
  public String l0 = "";
  public String k0 = "";
  public String m0 = "";
  public String n0 = "";
  public List<String> Z = new ArrayList<>();
  public List<String> Y = new ArrayList<>();
  public Dialog h0;
  public LanguageAdapter o0;

  /** The speaker list's rows, each a speaker and whether it is chosen. */
  public static class SpeakerList {
    public final List<SoundTrackHolder> n = new ArrayList<>();
  }
}
