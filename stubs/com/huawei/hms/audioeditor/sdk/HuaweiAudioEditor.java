// Stand-in for the audio-editor SDK core's editor (not in the tree): it keeps the play position a
// seek sets, the play listener and editor callback it is given; j() stops it and drops them.
package com.huawei.hms.audioeditor.sdk;

public class HuaweiAudioEditor {
  public long position;
  public Object playListener;

  public void i(Object listener) {
    playListener = listener;
  }

  public Object editorCallback;

  public void g(Object callback) {
    editorCallback = callback;
  }

  public void j() {
    playListener = null;
    editorCallback = null;
  }

  public void seekTo(long time) {
    position = time;
  }
}
