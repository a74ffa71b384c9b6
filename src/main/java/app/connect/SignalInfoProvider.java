/*
 * A shared instance builds a fresh ProcessingTask on every call and fills only its Wi-Fi reading
 * from WifiManager; every other field keeps its default of 0.
 */
package app.connect;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.hms.framework.common.ContextHolder;

/**
 * Reads the radio conditions now: the Wi-Fi signal from the system; the cell values need the
 * phone permission the app does not ask for, so they stay 0.
 */
public final class SignalInfoProvider {
    public static final SignalInfoProvider INSTANCE = new SignalInfoProvider();

    public ProcessingTask getSignalInfo() {
        ProcessingTask info = new ProcessingTask();
        Context context = ContextHolder.getAppContext();
        // Each lookup in this chain may give null (no app context, no Wi-Fi service, no connection
        // info), and then the Wi-Fi strength stays 0.
        WifiManager wifi = context == null ? null
                : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connection = wifi == null ? null : wifi.getConnectionInfo();
        if (connection != null) {
            // WifiInfo.getRssi is the current connection's RSSI in dBm, so the value is usually
            // negative, for example -60.
            info.wifiSignalStrength = connection.getRssi();
        }
        return info;
    }
}
