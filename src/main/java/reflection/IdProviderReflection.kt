/*
 * Looks up the device's advertising-id provider class once, makes one instance of it and finds its
 * getOAID(Context) method. Any exception along the way leaves that value null, and the values
 * after it null too.
 */
package reflection

import android.content.Context
import java.lang.reflect.Method

/**
 * The device maker's advertising-id provider (com.android.id.impl.IdProviderImpl, getOAID),
 * found by reflection; all null on a device that has none.
 */
object IdProviderReflection {
    @JvmField
    val providerClass: Class<*>? = try {
        Class.forName("com.android.id.impl.IdProviderImpl")
    } catch (e: Exception) {
        null
    }

    /**
     * Kotlin object fields initialize top to bottom, so this and idMethod must stay below
     * providerClass or they would see it null.
     */
    @JvmField
    val instance: Any? = try {
        providerClass?.getDeclaredConstructor()?.newInstance()
    } catch (e: Exception) {
        null
    }

    @JvmField
    val idMethod: Method? = try {
        providerClass?.getMethod("getOAID", Context::class.java)
    } catch (e: Exception) {
        null
    }
}
