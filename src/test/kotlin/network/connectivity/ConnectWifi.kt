/*
 * Test helper that puts a newly built NetworkStateMonitor on Wi-Fi through Robolectric's
 * connectivity shadow.
 */
package network.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Starts a network monitor of the test's own, registered with its connectivity manager (a monitor
 * an earlier test's thread made may be registered too), and tells every callback there of Wi-Fi.
 */
fun connectWifi(context: Context) {
    // Clearing the instance makes getInstance build and register a new monitor, not reuse one from
    // another test.
    NetworkStateMonitor.instance = null
    NetworkStateMonitor.getInstance()
    val wifi = ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
    // Every registered callback is told, including any left by earlier tests, since the shadow
    // keeps them all.
    shadowOf(context.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        .forEach { it.onCapabilitiesChanged(ShadowNetwork.newInstance(7), wifi) }
}
