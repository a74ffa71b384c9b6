/*
 * Process-wide singleton that picks a NetworkState strategy by API level and tells registered
 * listeners when the transport picture changes. The strategy classes call notifyIfChanged after
 * refreshing their flags. It compares the new per-transport values with the ones it saved last
 * time, calls every non-null listener on any difference, then saves the new values. The singleton
 * and the strategy are both created lazily with double-checked locking on volatile fields.
 */
package network.connectivity;

import android.os.Build;

import java.util.concurrent.CopyOnWriteArrayList;

import app.util6.LogUtils;
import time.EditorUtils;

public final class NetworkStateMonitor implements NetworkMonitor {

    public boolean mobile;
    public final CopyOnWriteArrayList<NetworkChangeListener> listeners;
    public boolean wifi;
    public volatile NetworkState strategy;
    public boolean bluetooth;
    public boolean ethernet;
    public static volatile NetworkStateMonitor instance;

    /**
     * The locals hold current readings, not change flags. mobile is true when either mobile or
     * bluetooth is connected. Because the saved fields start false, the first call with any
     * transport up fires listeners. For example, saved wifi false and strategy wifi true gives a
     * difference, so listeners run and wifi is saved as true; an identical next call fires
     * nothing.
     */
    public void notifyIfChanged() {
        boolean wifiChanged = getInstance().getNetworkState().isWifiConnected();
        boolean mobileChanged = getInstance().getNetworkState().isMobileConnected() || getInstance().getNetworkState().isBluetoothConnected();
        boolean bluetoothChanged = getInstance().getNetworkState().isBluetoothConnected();
        boolean ethernetChanged = getInstance().getNetworkState().isEthernetConnected();

        String lastStatus = EditorUtils.createBuilder("notifyChanged mWifi=")
                .append(this.wifi)
                .append(", wifi=")
                .append(wifiChanged)
                .append(" mMobile=")
                .append(this.mobile)
                .append(", mobile=")
                .append(mobileChanged)
                .append(" mBluetooth=")
                .append(this.bluetooth)
                .append(", bluetooth=")
                .append(bluetoothChanged)
                .append(" mEthernet=")
                .append(this.ethernet)
                .append(", ethernet=")
                .append(ethernetChanged)
                .toString();
        LogUtils.logWarning(lastStatus);
        // Overall connectivity is not compared, only the four transport values.
        if (this.wifi != wifiChanged || this.mobile != mobileChanged || this.bluetooth != bluetoothChanged || this.ethernet != ethernetChanged) {
            for (NetworkChangeListener networkChangeListener : this.listeners) {
                if (networkChangeListener != null) {
                    networkChangeListener.onNetworkChanged();
                }
            }
        }
        this.wifi = wifiChanged;
        this.mobile = mobileChanged;
        this.bluetooth = bluetoothChanged;
        this.ethernet = ethernetChanged;
    }

    public NetworkStateMonitor() {
        this.listeners = new CopyOnWriteArrayList<>();
        // Building the strategy here makes it register its receiver or callback as soon as the
        // monitor exists.
        getNetworkState();
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static NetworkStateMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkStateMonitor.class) {
                if (instance == null) {
                    instance = new NetworkStateMonitor();
                }
            }
        }
        return instance;
    }

    public NetworkState getNetworkState() {
        if (this.strategy == null) {
            synchronized (NetworkState.class) {
                if (this.strategy == null) {
                    // API 28 and above uses the capability callback and older versions use the
                    // connectivity broadcast. This lock is NetworkState.class, which is separate
                    // from the lock that guards the singleton.
                    this.strategy = Build.VERSION.SDK_INT >= 28 ? new CallbackNetworkState(this) : new BroadcastNetworkState(this);
                }
            }
        }
        return this.strategy;
    }

    public interface NetworkChangeListener {
        void onNetworkChanged();
    }
}
