// Stand-in for the video-editor UI kit's sound effect page's row listener (not in the tree): the
// page it belongs to.
package com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment;

import com.huawei.hms.videoeditor.ui.mediaeditor.audio.adapter.SoundEffectItemAdapter;

public class SoundEffectItemFragment$b implements SoundEffectItemAdapter.a_2 {
  public final SoundEffectItemFragment this$0;

  public SoundEffectItemFragment$b(SoundEffectItemFragment page) {
    this.this$0 = page;
  }
}
