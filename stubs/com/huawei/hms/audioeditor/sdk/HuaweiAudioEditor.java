// Stand-in for the audio-editor SDK core's editor (not in the tree): it keeps the play position a
// seek sets.
package com.huawei.hms.audioeditor.sdk;

public class HuaweiAudioEditor {
  public long position;

  public void seekTo(long time) {
    position = time;
  }
}
