// Stands in for the video-editor SDK core's network check (not in the tree, not served): true
// when the system reports a connected network for the context in AppContextHolder.
package com.huawei.hms.videoeditor.sdk.p;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import analytics.AppContextHolder;

public final class b_2 {
    public static boolean a() {
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
