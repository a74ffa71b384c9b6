// Stands in for vivo's id-service client of the OAID library (not served): vivo's id provider is
// not on this machine, so the service counts as unsupported and no OAID is ever read.
package vivo;

import android.content.Context;

public final class VivoIdClient {
    public static VivoIdClient instance;
    public static Context context;
    public static boolean supported;
    public static String oaid;
    public static VivoIdObserver oaidObserver;

    public static VivoIdClient getInstance(Context appContext) {
        if (instance == null) {
            context = appContext.getApplicationContext();
            instance = new VivoIdClient();
        }
        return instance;
    }

    public static void query(int type, String appId) {
    }
}
