/*
 * The context is nullable, so implementations have to cope with being called without one.
 */
package identity

import android.content.Context

/**
 * Gives an identifier of the device, or null when none is to be had.
 */
interface DeviceIdProvider {
    fun getDeviceIdentifier(context: Context?): String?
}
