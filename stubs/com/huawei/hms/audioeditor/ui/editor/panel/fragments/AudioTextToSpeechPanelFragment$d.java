// Stand-in for the audio-editor UI kit's text-to-speech panel's engine callback (not in the
// tree): the panel it belongs to.
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

public class AudioTextToSpeechPanelFragment$d {
  public final AudioTextToSpeechPanelFragment this$0;

  public AudioTextToSpeechPanelFragment$d(AudioTextToSpeechPanelFragment panel) {
    this.this$0 = panel;
  }
}
