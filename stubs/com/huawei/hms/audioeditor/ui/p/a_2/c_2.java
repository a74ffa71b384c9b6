// Stand-in for the audio-editor UI kit's overview data (not in the tree): its groups of assets.
package com.huawei.hms.audioeditor.ui.p.a_2;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
  public final List<b_2> a = new ArrayList<>();
}
