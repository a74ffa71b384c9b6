// Stand-in for the HMS Network Kit's entry point: there is nothing to start here (the calls go
// through OkHttp), so init reports success at once.
package com.huawei.hms.network;

import android.content.Context;

public class NetworkKit {
    public abstract static class Callback {
        public abstract void onResult(boolean status);
    }

    public static void init(Context context, Callback callback) {
        if (callback != null) {
            callback.onResult(true);
        }
    }
}
