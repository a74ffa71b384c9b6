// Stand-in for the audio-editor SDK core's timeline (not in the tree): it keeps its current time.
package com.huawei.hms.audioeditor.sdk;

public class HAETimeLine {
  public long currentTime;

  public void setCurrentTime(long time) {
    currentTime = time;
  }
}
