/*
 * Read-only view of a network's detailed state, change time and type.
 */
package app.connect;

import android.net.NetworkInfo;

public interface NetworkSnapshot {
    NetworkInfo.DetailedState getDetailedState();

    long getChangeTime();

    int getNetworkType();
}
