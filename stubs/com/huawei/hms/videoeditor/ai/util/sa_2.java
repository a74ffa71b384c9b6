// Stands in for the AI SDK's logger com.huawei.hms.videoeditor.ai.util.sa_2 (not in the tree, not
// served): writes the message to the system log.
package com.huawei.hms.videoeditor.ai.util;

import android.util.Log;

public final class sa_2 {
    private static final String TAG = "HVEAI";

    /** Logs an error. */
    public static void d(String message) {
        Log.e(TAG, message);
    }
}
