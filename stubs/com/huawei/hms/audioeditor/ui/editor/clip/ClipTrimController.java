// Stand-in for the audio-editor UI kit's preview controller (not in the tree): the screen and play
// bar it drives, the editor it plays (none until one is opened), whether it plays, and its editor
// callback.
package com.huawei.hms.audioeditor.ui.editor.clip;

import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;

public class ClipTrimController {
  public AudioClipsActivity activity;
  public DefaultPlayControlView playControlView;
  public HuaweiAudioEditor braveVel;
  public boolean isPlaying;
  public Object editorCallback;

  public ClipTrimController(AudioClipsActivity activity, DefaultPlayControlView playControlView) {
    this.activity = activity;
    this.playControlView = playControlView;
  }
}
