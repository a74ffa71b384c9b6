/*
 * Shows that GrsUrlProvider.getBusinessUrl returns an empty string until the root address for the
 * video editor service is set, and then returns that address unchanged. The test sets the address
 * through a system property and afterwards clears both the property and the cached client.
 */
package app.grs

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GrsUrlProviderTest {
    private val rootKey = "grs.com.huawei.cloud.videoeditorkit.ROOT"

    @After
    fun tearDown() {
        System.clearProperty(rootKey)
        GrsUrlProvider.grsClient = null
        stopKoin()
    }

    @Test
    fun theBusinessUrlIsTheAddressTheServiceIsSetTo() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("", GrsUrlProvider.getBusinessUrl(context))

        System.setProperty(rootKey, "http://127.0.0.1:8080/editor")
        assertEquals("http://127.0.0.1:8080/editor", GrsUrlProvider.getBusinessUrl(context))
    }
}
