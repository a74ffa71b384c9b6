// Stand-in for the audio-editor SDK core's audio asset (not in the tree; the kit's own audio asset
// a_2 stays out): its id (D), lane index (x), times on the timeline (n start, t end), trim (u),
// length (v), full duration (y), speed (N), its decoder (F), its wave's volume points (I) and
// its marked points (J).
package com.huawei.hms.audioeditor.sdk.asset;

import app.audio.AudioEngine;
import app.volume.AudioVolumeObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HAEAsset {
  public String D = "";
  public int x;
  public long n;
  public long t;
  public long u;
  public long v;
  public long y;
  public float N = 1.0f;
  public AudioEngine F;
  public CopyOnWriteArrayList<AudioVolumeObject> I = new CopyOnWriteArrayList<>();
  public List<Float> J = new ArrayList<>();
}
