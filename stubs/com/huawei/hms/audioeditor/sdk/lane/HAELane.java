// Stand-in for the audio-editor SDK core's lane (not in the tree): its assets (e) and its sound
// state (h: 1 muted, 3 on).
package com.huawei.hms.audioeditor.sdk.lane;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;

import java.util.concurrent.CopyOnWriteArrayList;

public class HAELane {
  public final CopyOnWriteArrayList<HAEAsset> e = new CopyOnWriteArrayList<>();
  public int h;
}
