// Stands in for the audio-editor SDK's network helper NetworkUtil (not in the tree, not served): b()
// tells whether a network is connected.
package com.huawei.hms.audioeditor.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import analytics.AppContextHolder;

public final class NetworkUtil {
    private NetworkUtil() {
    }

    public static boolean b() {
        Context context = AppContextHolder.appContext;
        ConnectivityManager manager = context == null ? null : context.getSystemService(ConnectivityManager.class);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
