// Stand-in for the audio-editor UI kit's overview group (not in the tree): the assets of one lane.
package com.huawei.hms.audioeditor.ui.p.a_2;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
  public final List<HAEAsset> a = new ArrayList<>();
}
