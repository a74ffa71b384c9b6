// Stand-in for the audio-editor SDK core's timeline (not in the tree): it keeps its current time
// and its lanes (d gives the lane at an index, null past the end).
package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.sdk.lane.HAELane;

import java.util.ArrayList;
import java.util.List;

public class HAETimeLine {
  public long currentTime;
  public final List<HAELane> lanes = new ArrayList<>();

  public HAELane d(int index) {
    return index >= 0 && index < lanes.size() ? lanes.get(index) : null;
  }

  public void setCurrentTime(long time) {
    currentTime = time;
  }
}
