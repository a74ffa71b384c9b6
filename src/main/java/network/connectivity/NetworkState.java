/*
 * Read-only view of the overall connection plus four per-transport flags.
 */
package network.connectivity;

public interface NetworkState {
    boolean isBluetoothConnected();

    boolean isConnected();

    boolean isEthernetConnected();

    boolean isMobileConnected();

    boolean isWifiConnected();
}
