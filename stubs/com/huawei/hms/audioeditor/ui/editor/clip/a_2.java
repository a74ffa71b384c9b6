// Stand-in for the audio-editor UI kit's play-control listener (not in the tree): b(playing) is told
// the play state chosen.
package com.huawei.hms.audioeditor.ui.editor.clip;

public interface a_2 {
  void b(boolean playing);
}
