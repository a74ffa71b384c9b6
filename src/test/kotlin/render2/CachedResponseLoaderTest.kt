/*
 * Writes an encrypted cached answer with CacheFileWriter and reads it back through
 * CachedResponseLoader. The converter parses it into a ServiceRequest. An entry older than seven
 * days comes back as null and its file is deleted.
 */
package render2

import analytics.AppContextHolder
import app.analytics.core.AbstractSdkHandler
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.transport.constants.HttpMethod
import com.welsalia.common.StringUtils2
import http.CacheRequest
import json.JsonParser
import java.util.concurrent.TimeUnit
import net.rallalin.BaseEvent
import net.rallalin.BaseResponse
import net.rentarex.ServiceRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CachedResponseLoaderTest {
    /** Reads a cached answer the way the service's converters do. */
    private val converter = object : AbstractSdkHandler() {
        // Throws on any attempt to open a connection, so a served answer can only have come from
        // the cache file.
        override fun openConnection(event: BaseEvent?) = throw UnsupportedOperationException()
        override fun getOptions(): BaseResponse = ServiceRequest()
        override fun createRequest(text: String?): ServiceRequest? = JsonParser.fromJson(ServiceRequest::class.java, text)
        override fun process(event: BaseEvent?, response: BaseResponse?) = Unit
    }

    @Before
    fun setUp() {
        StringUtils2.appContext = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().context = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() {
        StringUtils2.appContext = null
        stopKoin()
    }

    /**
     * The cache key selects the file, and encrypted matches the true flag the writer was given.
     * The loopback URL is never contacted.
     */
    private fun request(key: String) = CacheRequest(HttpMethod.POST, "http://127.0.0.1/v1/columns").apply {
        cacheKey = key
        encrypted = true
    }

    @Test
    fun aCachedAnswerIsReadBackDecryptedUntilItIsSevenDaysOld() {
        // The file RequestStore keeps for the key columns-zh, the same file the loader reads.
        val file = RequestStore.instance.store.getFile("columns-zh")
        CacheFileWriter("{\"code\":\"0\",\"message\":\"ok\"}", file, true).run()
        // The file is encrypted, so the plain word "message" from the answer does not appear in
        // it.
        assertFalse(file.readText().contains("message"))

        val served = CachedResponseLoader<BaseEvent, ServiceRequest>(request("columns-zh"), TimingTracker(0)).loadResponse(converter)
        // Code "0" makes the answer a success, and its message reads back as "ok".
        assertEquals(listOf(true, "ok"), listOf(served.isSuccess, served.message))

        // Dating the file 8 days back puts it past the seven-day limit: the load gives null and
        // the file is deleted.
        file.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8))
        assertNull(CachedResponseLoader<BaseEvent, ServiceRequest>(request("columns-zh"), TimingTracker(0)).loadResponse(converter))
        assertFalse(file.exists())
    }
}
