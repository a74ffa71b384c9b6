// Stand-in for the resource class of the Pangle ad SDK, which is not to be had here. Its ids are
// the app's: the splash layouts declare progress_bar.
package com.bytedance.sdk.openadsdk;

public final class R {
  public static class id extends com.norbetro.srysbfq.R.id {
  }
}
