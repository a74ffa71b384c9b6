// Stand-in for the resource class of the video editor's demo app, which is not in the tree. Its ids
// and texts are the app's (src/main/res/values/video_editor.xml).
package com.huawei.hms.videoeditorkit.sdkdemo;

public final class R {
  public static class id extends com.norbetro.srysbfq.R.id {
  }

  public static class string extends com.norbetro.srysbfq.R.string {
  }
}
