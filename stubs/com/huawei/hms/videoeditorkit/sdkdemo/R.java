// Stand-in for the resource class of the video-editor UI kit, which is not in the tree. Its ids are
// the app's; the kit's texts that the built files show are in res/values/video_editor_kit.xml.
package com.huawei.hms.videoeditorkit.sdkdemo;

public final class R {
  public static class string extends com.norbetro.srysbfq.R.string {
  }
  public static class id extends com.norbetro.srysbfq.R.id {
  }
  public static class color extends com.norbetro.srysbfq.R.color {
  }
  public static class layout extends com.norbetro.srysbfq.R.layout {
  }
  public static class plurals extends com.norbetro.srysbfq.R.plurals {
  }
}
