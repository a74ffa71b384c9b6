/*
 * Tracks network transports through ConnectivityManager capabilities and a NetworkCallback; the
 * monitor uses this class on API 28 and above. The constructor seeds the flags from the active
 * network's capabilities and then registers a callback. The callback's capability-change and loss
 * events rewrite all flags through updateStatus and post a message to a Handler on the main
 * looper. That Handler calls the monitor's notifyIfChanged, so the change check runs on the main
 * thread whichever thread delivers the callback. All reads and writes of the flags and statusInfo
 * are synchronized on this instance.
 */
package network.connectivity;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.RequiresApi;

import app.util6.DateFormatter;
import app.util6.LogUtils;
import time.EditorUtils;

public final class CallbackNetworkState implements NetworkState {
    public boolean mobile;
    public boolean wifi;
    public String statusInfo;
    public boolean ethernet;
    public boolean bluetooth;
    public boolean connected;
    public final Handler handler;
    public final NetworkMonitor monitor;

    /**
     * Annotated for API 24; the monitor only constructs this class when SDK_INT is at least 28.
     */
    @RequiresApi(api = 24)
    public CallbackNetworkState(NetworkMonitor networkMonitor) {
        // The Handler is created before the early return below, so it exists even without a
        // ConnectivityManager. It ignores the message contents and only triggers the monitor's
        // change check; the cast assumes the monitor is a NetworkStateMonitor.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override // android.os.Handler
            public void handleMessage(Message message) {
                ((NetworkStateMonitor) CallbackNetworkState.this.monitor).notifyIfChanged();
            }
        };
        this.monitor = networkMonitor;
        ConnectivityManager connectivityManager = (ConnectivityManager) EditorUtils.getConnectivityManager();
        // Without a ConnectivityManager the flags stay false and no callback is registered, so
        // this object never updates afterwards.
        if (connectivityManager == null) {
            return;
        }
        Network activeNetwork = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        // When capabilities come back null the initial flags keep their default of false until the
        // first callback.
        if (networkCapabilities != null) {
            // connected is taken from NET_CAPABILITY_INTERNET only; NET_CAPABILITY_VALIDATED is
            // not checked.
            boolean validated = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            boolean wifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            boolean cell = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            boolean bluetooth = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);
            boolean ethernet = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
            updateStatus(validated, wifi, cell, bluetooth, ethernet);
            String lastStatus = "init first network status by callback, network=" + validated + ", wifi=" + wifi + ", mobile=" + cell + ", bluetooth=" + bluetooth + ", ethernet=" + ethernet;
            LogUtils.logWarning(lastStatus);
        }
        // A request built with default settings. Every event overwrites all five flags, so the
        // state reflects the last network reported rather than a combination of networks.
        NetworkRequest request = new NetworkRequest.Builder().build();
        connectivityManager.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
            @Override // android.net.ConnectivityManager.NetworkCallback
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities2) {
                super.onCapabilitiesChanged(network, networkCapabilities2);
                LogUtils.logWarning("onReceive, onCapabilitiesChanged " + network);
                // The same five checks as in the constructor, applied to the network in this
                // event.
                boolean hasCapability = networkCapabilities2.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                boolean hasTransport = networkCapabilities2.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                boolean hasTransport2 = networkCapabilities2.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                boolean hasTransport3 = networkCapabilities2.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);
                boolean hasTransport4 = networkCapabilities2.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                CallbackNetworkState.this.updateStatus(hasCapability, hasTransport, hasTransport2, hasTransport3, hasTransport4);
                // updateStatus has already run, so notifyIfChanged sees the new flags. Several
                // quick events may each post a message, and each one compares against the
                // monitor's last saved values.
                CallbackNetworkState.this.handler.sendEmptyMessage(0);
                String statusInfo;
                synchronized (CallbackNetworkState.this) {
                    statusInfo = CallbackNetworkState.this.statusInfo;
                }
                LogUtils.logWarning(statusInfo);
            }

            @Override // android.net.ConnectivityManager.NetworkCallback
            public void onLost(Network network) {
                super.onLost(network);
                EditorUtils.logNetwork(network,"onReceive, onLost ");
                // Any loss event clears every flag. A later onCapabilitiesChanged for a remaining
                // network would set them again.
                CallbackNetworkState.this.updateStatus(false, false, false, false, false);
                CallbackNetworkState.this.handler.sendEmptyMessage(0);
                String statusInfo;
                synchronized (CallbackNetworkState.this) {
                    statusInfo = CallbackNetworkState.this.statusInfo;
                }
                LogUtils.logWarning(statusInfo);
            }
        });
    }

    /**
     * Sets all flags and statusInfo in one synchronized method so readers see a consistent set.
     * statusInfo also records SDK_INT and a yyyyMMddHHmmss timestamp for logging.
     */
    public synchronized void updateStatus(boolean isNetConn, boolean isWifi, boolean isMobileNet, boolean isBluetooth, boolean isEthernet2) {
        this.connected = isNetConn;
        this.wifi = isWifi;
        this.mobile = isMobileNet;
        this.bluetooth = isBluetooth;
        this.ethernet = isEthernet2;
        this.statusInfo = "Network callbackInfo: netConn=" + isNetConn + ", SDK_VERSION=" + Build.VERSION.SDK_INT + ", cell=" + isMobileNet + ", wifi=" + isWifi + ", bluetooth=" + isBluetooth + ", ethernet=" + isEthernet2 + ", lastModifyTime:" + DateFormatter.formatNow("yyyyMMddHHmmss");
    }

    @Override // NetworkState
    public synchronized boolean isConnected() {
        return this.connected;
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
}
