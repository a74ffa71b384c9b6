// Stand-in for the video-editor UI kit's sound effect list adapter (not in the tree): its row
// listener (C).
package com.huawei.hms.videoeditor.ui.mediaeditor.audio.adapter;

public class SoundEffectItemAdapter {
  public a_2 C;

  public interface a_2 {
  }
}
