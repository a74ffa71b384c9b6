/*
 * Drives the report sender directly against a local HTTP server. It checks where batches go, what
 * the sender backs up in preferences, and how it stores fetched settings. setUp registers one
 * channel selector under the tag editor, whose oper channel's base URL is the server. Only that
 * tag and type therefore have an address. tearDown clears the selectors because they live in
 * shared global state.
 */
package analytics.report

import analytics.AppContextHolder
import app.analytics.core.ChannelConfig
import app.analytics.core.ChannelSelector
import app.analytics.core.ConfigEntry
import app.analytics.core.GlobalState
import app.analytics.core.PreferenceUtils
import app.util.Ranking
import batch.ReportBatch
import com.google.gson.JsonParser
import com.huawei.hms.framework.network.grs.GrsBaseInfo
import com.sun.net.httpserver.HttpServer
import grs.GrsResult
import grs.SenderHolder
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The report server's replacement records each batch; the sender is driven directly. */
@RunWith(RobolectricTestRunner::class)
class ReportSenderTest {
    /**
     * Holds the path and raw body of each request, as the server thread received them.
     */
    private val received = LinkedBlockingQueue<Pair<String, String>>()
    private lateinit var server: HttpServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            received.add(exchange.requestURI.path to exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        AppContextHolder.appContext = app
        // Clearing first removes selectors left in the global map by other code.
        GlobalState.channelSelectors.clear()
        GlobalState.channelSelectors["editor"] = ChannelSelector().apply {
            operChannel = ChannelConfig().apply { baseUrl = "http://127.0.0.1:${server.address.port}" }
        }
    }

    @After
    fun tearDown() {
        server.stop(0)
        GlobalState.channelSelectors.clear()
        stopKoin()
    }

    /**
     * A minimal entry: the event id, 5, and a properties object holding the id under k.
     */
    private fun event(id: String) = ConfigEntry(id, 5L, JSONObject(mapOf("k" to id)))

    @Test
    fun aBatchIsBackedUpAndSentToTheChannelsReportAddress() {
        // Two events are sent under tag editor, type oper, request id req1.
        ReportSender("editor", "oper", "1.0", "req1", arrayListOf(event("10000"), event("10001"))).sendReport()

        val (path, body) = received.poll(10, TimeUnit.SECONDS)!!
        // The path name carries the report type, oper here.
        assertEquals("/common/hmshioperqrt", path)
        val events = JsonParser.parseString(body).asJsonObject.getAsJsonArray("events")
        assertEquals(listOf("10000", "10001"), events.map { it.asJsonObject["event"].asString })
        // The backup key joins tag, type and request id with dashes, and the backed-up array keeps
        // the event order.
        val backup = JSONArray(PreferenceUtils.getString(app, "backup_event", "editor-oper-req1"))
        assertEquals("10001", backup.getJSONObject(1).getString("event"))
    }

    @Test
    fun aTagWithNoReportAddressIsDropped() {
        // No channel is configured for maint under editor, and tag other has no selector at all,
        // so neither batch is sent.
        ReportSender("editor", "maint", "1.0", "req2", arrayListOf(event("10000"))).sendReport()
        ReportSender("other", "oper", "1.0", "req3", arrayListOf(event("10000"))).sendReport()

        assertNull(received.poll(1, TimeUnit.SECONDS))
        // The dropped batch writes no backup, so the read falls back to its default.
        assertEquals("", PreferenceUtils.getString(app, "backup_event", "editor-maint-req2"))
    }

    @Test
    fun aFetchedSettingIsStoredAndCachedAndAFailedFetchTouchesNothing() {
        val storage = Ranking(app, "grs_store")
        // This sender is built with two stores and a holder and is used here only to update cached
        // settings.
        val sender = ReportSender(storage, Ranking(app, "grs_other"), SenderHolder())
        val info = GrsBaseInfo().apply { serCountry = "DE" }
        // This is the key the sender stores under, derived from the base info with the flags the
        // test passes.
        val key = info.getGrsParasKey(true, true, app)

        // A successful result carrying a value, ETag e1 and time 42.
        sender.updateCache(info, GrsResult().apply { value = "{\"url\":\"a\"}"; etag = "e1"; time = "42" }, app, ReportBatch())
        // The second result sets status 2, the failed fetch, so its value and time 43 must not
        // overwrite anything.
        sender.updateCache(info, GrsResult().apply { status = 2; value = "lost"; time = "43" }, app, ReportBatch())

        // The stored value is the first result's, and its ETag sits under the key with ETag
        // appended.
        assertEquals("{\"url\":\"a\"}", storage.getValue(key, ""))
        assertEquals("e1", storage.getValue(key + "ETag", ""))
        // The recorded update time is the first result's 42, parsed to a Long.
        assertEquals(42L, (sender.lastUpdateTimes as Map<*, *>)[key])
        // The in-memory cache holds the first value in an encoded form, not as the stored text.
        assertEquals("eyJ1cmwiOiJhIn0=", (sender.cache as Map<*, *>)[key])
    }
}
