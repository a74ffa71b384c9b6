// Stand-in for the audio-editor SDK core's editor (not in the tree): it keeps the play position a
// seek sets and the play listener it is given.
package com.huawei.hms.audioeditor.sdk;

public class HuaweiAudioEditor {
  public long position;
  public Object playListener;

  public void i(Object listener) {
    playListener = listener;
  }

  public void seekTo(long time) {
    position = time;
  }
}
