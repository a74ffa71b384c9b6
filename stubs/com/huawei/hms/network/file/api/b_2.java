// Stand-in for the HMS Network Kit file manager's holder of the application context (obfuscated
// name b_2 in the tree).
package com.huawei.hms.network.file.api;

import android.content.Context;

public final class b_2 {
    public static Context e;

    /** Keeps the application context of the given context. */
    public static void a(Context context) {
        e = context.getApplicationContext();
    }
}
