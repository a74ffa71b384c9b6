// Stand-in for the resource class of the audio-editor UI kit, which is not in the tree. Its ids are
// the app's: the track screen's layouts, colours and styleables and the materials' texts
// (res/values/audio_materials.xml) are in src/main/res.
package com.huawei.hms.audioeditor.ui;

public final class R {
  public static class id extends com.norbetro.srysbfq.R.id {
  }

  public static class layout extends com.norbetro.srysbfq.R.layout {
  }

  public static class color extends com.norbetro.srysbfq.R.color {
  }

  public static class drawable extends com.norbetro.srysbfq.R.drawable {
  }

  public static class string extends com.norbetro.srysbfq.R.string {
  }

  public static class styleable extends com.norbetro.srysbfq.R.styleable {
  }
}
