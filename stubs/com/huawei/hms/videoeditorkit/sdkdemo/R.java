// Stand-in for the resource class of the video-editor demo, which is not in the tree. Its strings
// are the app's (src/main/res).
package com.huawei.hms.videoeditorkit.sdkdemo;

public final class R {
    public static class string extends com.norbetro.srysbfq.R.string {
    }
}
