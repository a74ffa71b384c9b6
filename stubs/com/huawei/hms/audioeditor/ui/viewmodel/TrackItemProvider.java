// Stand-in for the audio-editor UI kit's track list model (not in the tree): the rows of the track
// screen, each a row type and the lane it shows.
package com.huawei.hms.audioeditor.ui.viewmodel;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;

import java.util.ArrayList;
import java.util.List;

public class TrackItemProvider {
  public final List<TrackItem> items = new ArrayList<>();

  public List<TrackItem> getItems() {
    return items;
  }

  /** A row: its type (1 a lane row, 6 a mute row) and its lane. */
  public static class TrackItem {
    public int type;
    public LaneInfo laneInfo;

    public TrackItem(int type, LaneInfo laneInfo) {
      this.type = type;
      this.laneInfo = laneInfo;
    }
  }

  /** A lane's index on the timeline and its assets. */
  public static class LaneInfo {
    public int laneIndex;
    public List<HAEAsset> assets;

    public LaneInfo(int laneIndex, List<HAEAsset> assets) {
      this.laneIndex = laneIndex;
      this.assets = assets;
    }
  }
}
