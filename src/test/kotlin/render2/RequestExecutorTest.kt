/*
 * Sends a materials query through RequestExecutor to a local MockWebServer and then repeats it
 * with another event type after the server is shut down, expecting the first answer to come back
 * from the cache. setUp points the root URL property at the server, fills the context holders and
 * gives the files directory disk stats. tearDown undoes all of this so the next test starts fresh.
 */
package render2

import analytics.AppContextHolder
import app.util6.AppPaths
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.welsalia.common.StringUtils2
import materialquery.MaterialsDataStore
import materialquery.MaterialsQueryEvent
import materialquery.MaterialsQueryResponse
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class RequestExecutorTest {
    private val server = MockWebServer()
    private val rootKey = "grs.com.huawei.cloud.videoeditorkit.ROOT"

    @Before
    fun setUp() {
        server.start()
        System.setProperty(rootKey, server.url("/").toString().removeSuffix("/"))
        val context = RuntimeEnvironment.getApplication()
        HVEEditorLibraryApplication.c = context
        AppContextHolder.appContext = context
        AppContextHolder.getInstance().context = context
        StringUtils2.appContext = context
        com.welsalia.common.StringUtils.context = context
        // The arguments are block count, free blocks and available blocks, so the files directory
        // reads as having room.
        ShadowStatFs.registerStats(AppPaths.filesDirPath, 100_000, 100_000, 100_000)
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty(rootKey)
        GrsUrlProvider.instance = null
        ShadowStatFs.reset()
        stopKoin()
    }

    /** Sent as MaterialsDataStore's requests are sent. */
    private fun ask(eventType: Int): MaterialsQueryResponse {
        // Both asks send the same ids; only eventType differs between the first request and the
        // repeat.
        val event = MaterialsQueryEvent().apply { materialIds = listOf("q1", "q2"); sync = true; this.eventType = eventType }
        // The request is built by MaterialsDataStore as for its own queries, run synchronously,
        // and cast to the response type.
        return RequestExecutor(MaterialsDataStore(null).createRequest(event)).execute(event) as MaterialsQueryResponse
    }

    @Test
    fun aQueryAskedAgainCacheFirstWhileTheServerIsDownIsAnsweredFromTheCache() {
        // A single response is queued; once the server is down, every further network call fails.
        server.enqueue(MockResponse().setBody("{\"code\":\"0\",\"contents\":[{\"w\":\"q1\"},{\"w\":\"q2\"}]}"))
        assertEquals(listOf("q1", "q2"), ask(1003).contents.map { it.w })
        server.shutdown()

        // The answer is written to the cache on a thread of its own.
        repeat(250) {
            // Until the cache is written, the ask throws and runCatching turns that into null. 250
            // tries 20 ms apart allow about five seconds.
            val cached = runCatching { ask(1001) }.getOrNull()
            if (cached != null) {
                assertEquals(listOf("q1", "q2"), cached.contents.map { it.w })
                return
            }
            Thread.sleep(20)
        }
        throw AssertionError("the cached answer was not found")
    }
}
