// Stand-in for the audio-editor UI kit's copy panel model (not in the tree): i(newLane) copies the
// chosen audio, onto a new lane or after itself; here it keeps the choice.
package com.huawei.hms.audioeditor.ui.viewmodel;

public class f_2 {
  public Boolean copiedToNewLane;

  public void i(boolean newLane) {
    copiedToNewLane = newLane;
  }
}
