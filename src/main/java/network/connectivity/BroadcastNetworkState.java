/*
 * Tracks which network transports are connected by querying ConnectivityManager for each legacy
 * network type, and refreshes whenever a connectivity-change broadcast arrives. The constructor
 * takes a first snapshot through refreshStatus and then registers ConnectivityChangeReceiver. Each
 * broadcast re-runs refreshStatus and then asks the monitor to compare the values and notify
 * listeners. The transport flags and statusInfo are shared between the receiver and the getters,
 * so they are written inside one synchronized block and read through synchronized methods.
 * isConnected is the exception: it queries the active network live instead of returning the cached
 * flag.
 */
package network.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welsalia.common.StringUtils2;

import app.util6.DateFormatter;
import app.util6.LogUtils;
import time.EditorUtils;

public final class BroadcastNetworkState implements NetworkState {
    public boolean mobile;
    public boolean wifi;
    public String statusInfo;
    public boolean ethernet;
    public boolean bluetooth;
    public boolean connected;
    public final NetworkMonitor monitor;

    /**
     * Reads all five values outside the lock, then publishes them together under it, so a reader
     * never sees a mix of old and new flags. With no ConnectivityManager it returns without
     * touching any field, leaving the previous snapshot, or all false before the first successful
     * call.
     */
    public void refreshStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager) EditorUtils.getConnectivityManager();
        if (connectivityManager == null) {
            return;
        }
        boolean netConn = false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as disconnected, the same as one that reports isConnected
        // false.
        if (networkInfo != null && networkInfo.isConnected()) {
            netConn = true;
        }
        boolean wifi = BroadcastNetworkState.hasNetworkType(connectivityManager, ConnectivityManager.TYPE_WIFI);
        boolean cell = BroadcastNetworkState.hasNetworkType(connectivityManager, ConnectivityManager.TYPE_MOBILE);
        boolean bluetooth = BroadcastNetworkState.hasNetworkType(connectivityManager, ConnectivityManager.TYPE_BLUETOOTH);
        boolean ethernet = BroadcastNetworkState.hasNetworkType(connectivityManager, ConnectivityManager.TYPE_ETHERNET);
        synchronized (this) {
            this.connected = netConn;
            this.wifi = wifi;
            this.mobile = cell;
            this.bluetooth = bluetooth;
            this.ethernet = ethernet;
            // statusInfo is only a log line. The receiver reads it back under the same lock after
            // this refresh.
            this.statusInfo = "Network broadcastInfo: netConn=" + netConn + ", wifi=" + wifi + ", mobile=" + cell + ", bluetooth=" + bluetooth + ", ethernet=" + ethernet + ", lastModifiedTime=" + DateFormatter.formatNow("yyyyMMddHHmmss");
        }
    }

    /**
     * A null NetworkInfo (type not available on the device) and a disconnected one both give
     * false. Each type is checked independently, so several can be true at once.
     */
    public static boolean hasNetworkType(ConnectivityManager connectivityManager, int networkType) {
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networkType);
        return networkInfo != null && networkInfo.isConnected();
    }

    public BroadcastNetworkState(NetworkMonitor networkMonitor) {
        this.monitor = networkMonitor;
        // Only ExceptionInInitializerError is caught. Any other exception from the first refresh
        // leaves the constructor, and the receiver below is then never registered.
        try {
            refreshStatus();
            LogUtils.logWarning("init first network status by broadcast, network=" + this.connected + ", wifi=" + this.wifi + ", mobile=" + this.mobile + ", bluetooth=" + this.bluetooth + ", ethernet=" + this.ethernet);
        } catch (ExceptionInInitializerError e) {
            LogUtils.logThrowable("init first network status failed InitializerError", e);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        ConnectivityChangeReceiver networkChangeReceiver = new ConnectivityChangeReceiver();
        Context context = StringUtils2.appContext;
        // The receiver is registered on the context held in StringUtils2.appContext. Nothing in
        // this class unregisters it.
        context.registerReceiver(networkChangeReceiver, intentFilter);
    }

    @Override // NetworkState
    public boolean isConnected() {
        // Unlike the other getters, this asks ConnectivityManager for the active network on every
        // call rather than returning the cached connected field. It reports false when the manager
        // is unavailable.
        ConnectivityManager connectivityManager = (ConnectivityManager) EditorUtils.getConnectivityManager();
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override // NetworkState
    public synchronized boolean isEthernetConnected() {
        return this.ethernet;
    }

    @Override // NetworkState
    public synchronized boolean isWifiConnected() {
        return this.wifi;
    }

    @Override // NetworkState
    public synchronized boolean isBluetoothConnected() {
        return this.bluetooth;
    }

    @Override // NetworkState
    public synchronized boolean isMobileConnected() {
        return this.mobile;
    }

    public final class ConnectivityChangeReceiver extends BroadcastReceiver {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            // Stops on a null intent, a null action or any action other than CONNECTIVITY_ACTION
            // before doing any work.
            if (intent == null || intent.getAction() == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }
            LogUtils.logWarning("onReceive, networkChangeBroadcast");
            // The snapshot must be refreshed before notifyIfChanged runs, because that method
            // reads these flags to decide whether listeners fire. The cast below assumes the
            // monitor passed to the constructor is a NetworkStateMonitor.
            BroadcastNetworkState.this.refreshStatus();
            ((NetworkStateMonitor) BroadcastNetworkState.this.monitor).notifyIfChanged();
            String statusInfo;
            synchronized (BroadcastNetworkState.this) {
                statusInfo = BroadcastNetworkState.this.statusInfo;
            }
            LogUtils.logWarning(statusInfo);
        }
    }
}
