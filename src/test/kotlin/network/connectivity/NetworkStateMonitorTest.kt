/*
 * Drives a NetworkStateMonitor by calling its registered connectivity callback directly. It checks
 * that listeners hear each real change once and that the connected and Wi-Fi flags follow it.
 * Notifications are posted to the main looper, so each step idles it before asserting.
 */
package network.connectivity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.welsalia.common.StringUtils2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class NetworkStateMonitorTest {
    @After
    fun tearDown() {
        // Clears the singleton and context so the next test's getInstance registers a new callback
        // with its own application.
        NetworkStateMonitor.instance = null
        StringUtils2.appContext = null
        stopKoin()
    }

    @Test
    fun listenersHearEachChangeOfConnectivityOnce() {
        val app = RuntimeEnvironment.getApplication()
        // Set before getInstance, so the monitor built there registers with this application's
        // connectivity manager.
        StringUtils2.appContext = app
        val monitor = NetworkStateMonitor.getInstance()
        var changes = 0
        monitor.listeners.add(NetworkStateMonitor.NetworkChangeListener { changes++ })
        // single() requires the monitor to have registered exactly one callback.
        val callback = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.single()
        val wifi = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        val network = ShadowNetwork.newInstance(7)

        callback.onCapabilitiesChanged(network, wifi)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, changes)
        assertTrue(monitor.networkState.isConnected)
        assertTrue(monitor.wifi)

        // Reporting the same Wi-Fi capabilities again is not a change, so the listener count stays
        // at 1.
        callback.onCapabilitiesChanged(network, wifi)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, changes)

        // Losing the network is a change: the count goes to 2 and both flags turn false.
        callback.onLost(network)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, changes)
        assertFalse(monitor.networkState.isConnected)
        assertFalse(monitor.wifi)
    }
}
