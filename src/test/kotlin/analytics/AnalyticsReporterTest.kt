/*
 * Sends analytics events through the real reporter to a local HTTP server and checks what arrives.
 * The server parses each request body as JSON and queues it with its path. It answers with the
 * next queued status, or 200 when none is queued, and tests take batches with a 10-second timeout.
 * setUp points the report URL setting at the server, gives the context holders the test
 * application, installs a new reporter, clears GrsState.client and turns reporting on. This way no
 * test inherits queued events or settings from another.
 */
package analytics

import analytics2.AiModelDownloadEvent
import android.net.ConnectivityManager
import android.os.Build
import analytics2.ErrorEvent
import analytics2.ExportEvent
import analytics2.ModelDownloadEvent
import analytics2.TemplateEvent
import app.materials.MaterialsDownloadResourceEvent
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.sdk.bean.HVEVideoProperty
import com.sun.net.httpserver.HttpServer
import com.welsalia.common.StringUtils
import grs.GrsState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The report server's replacement: records each batch it is sent and answers the next status. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsReporterTest {
    /**
     * Filled on the server thread and drained by the test thread, so a blocking queue carries the
     * batches between them.
     */
    private val received = LinkedBlockingQueue<Pair<String, JsonObject>>()
    /**
     * Holds statuses queued by a test; each request consumes one.
     */
    private val statuses = LinkedBlockingQueue<Int>()
    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            received.add(exchange.requestURI.path to JsonParser.parseString(body).asJsonObject)
            // Passing -1 as the length sends the headers with no response body.
            exchange.sendResponseHeaders(statuses.poll() ?: 200, -1)
            exchange.close()
        }
        server.start()
        System.setProperty(URL_SETTING, "http://127.0.0.1:${server.address.port}")
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        StringUtils.context = RuntimeEnvironment.getApplication()
        AnalyticsReporter.instance = AnalyticsReporter()
        GrsState.client = null
        HaSwitch.InstanceHolder.instance.disabled = false
    }

    @After
    fun tearDown() {
        server.stop(0)
        System.clearProperty(URL_SETTING)
        stopKoin()
    }

    /**
     * Returns null if nothing arrives within 10 seconds, so a missing send fails on !! instead of
     * hanging.
     */
    private fun nextBatch(): Pair<String, JsonObject>? = received.poll(10, TimeUnit.SECONDS)

    /**
     * Returns the properties object of the event at index in a batch's events array.
     */
    private fun properties(batch: JsonObject, index: Int = 0): JsonObject =
        batch.getAsJsonArray("events")[index].asJsonObject.getAsJsonObject("properties")

    @Test
    fun aModelDownloadEventArrivesAtTheReportServerWithTheFieldsItWasFilledWith() {
        // Five zero bytes on disk make the reported size 5.
        val modelDir = File(RuntimeEnvironment.getApplication().filesDir, "model").apply { mkdirs() }
        File(modelDir, "weights.bin").writeBytes(ByteArray(5))
        val download = MaterialsDownloadResourceEvent().apply {
            contentId = "hair-model"
            categoryId = "cat-7"
            contentType = 3
        }
        // getOrCreate registers the event as pending under its content id; the last assertion
        // checks that reporting removes it.
        val event = ModelDownloadEvent.getOrCreate("hair-model")!!
        event.startTime = 1_000
        event.endTime = 4_000

        event.fillAndReport(0, download, modelDir, true)

        val (path, batch) = nextBatch()!!
        assertEquals("/common/hmshimaintqrt", path)
        assertEquals("10006", batch.getAsJsonArray("events")[0].asJsonObject["event"].asString)
        val fields = properties(batch)
        assertEquals("hair-model", fields["contentId"].asString)
        // Content type 3 is reported under the type name Filter Column.
        assertEquals("Filter Column", fields["typeName"].asString)
        assertEquals("cat-7", fields["categoryId"].asString)
        assertEquals("1", fields["result"].asString)
        assertEquals("0", fields["resultCode"].asString)
        assertEquals("5", fields["size"].asString)
        // The duration is endTime minus startTime: 4000 − 1000 = 3000.
        assertEquals("3000", fields["downloadDuration"].asString)
        // Under the test locale, the language field is "en-" with nothing after the dash.
        assertEquals("en-", fields["language"].asString)
        assertEquals("VideoEditorKit", fields["service"].asString)
        assertEquals(Build.MODEL, fields["deviceType"].asString)
        assertEquals(Build.VERSION.RELEASE, fields["androidVersion"].asString)
        assertEquals(RuntimeEnvironment.getApplication().packageName, fields["package"].asString)
        assertNull(ModelDownloadEvent.pendingDownloads["hair-model"])
    }

    @Test
    fun withReportingSwitchedOffAnEventIsNotSent() {
        // The error reported while the switch is off must never reach the server; only the later
        // one arrives, as a batch of one.
        HaSwitch.InstanceHolder.instance.disabled = true
        ErrorEvent.reportError("while-off")
        HaSwitch.InstanceHolder.instance.disabled = false
        ErrorEvent.reportError("while-on")

        val (_, batch) = nextBatch()!!
        assertEquals(1, batch.getAsJsonArray("events").size())
        assertEquals("while-on", properties(batch)["errorCode"].asString)
        // A half-second quiet wait confirms the disabled event was not sent late.
        assertNull(received.poll(500, TimeUnit.MILLISECONDS))
    }

    @Test
    fun aFailedSendIsRetriedThreeTimesThenDropped() {
        // Four 503 answers cover the first send plus three retries.
        repeat(4) { statuses.add(503) }
        AiModelDownloadEvent.report(true, "AiFilter_detect", 2.0, null, 3.0, 1.0)
        // The same event arrives four times, once per failed attempt.
        repeat(4) { assertEquals("AiFilter_detect", properties(nextBatch()!!.second)["apiName"].asString) }

        // With no statuses left, the server answers 200. The next batch holds only this new event,
        // so the failed one was dropped rather than re-queued.
        ErrorEvent.reportError("after")
        val batch = nextBatch()!!.second
        assertEquals(1, batch.getAsJsonArray("events").size())
        assertEquals("after", properties(batch)["errorCode"].asString)
    }

    @Test
    fun eventsThatFailTheirChecksAreDropped() {
        // Each report up to the last ErrorEvent breaks one check, so only the final event should
        // reach the server.
        val unknownType = MaterialsDownloadResourceEvent().apply { contentId = "odd"; contentType = 999 }
        ModelDownloadEvent.getOrCreate("odd")!!.apply { startTime = 1; endTime = 2 }
            .fillAndReport(0, unknownType, null, true)
        TemplateEvent.report("late", 3_000, 2_000, true, 0)
        // This is the same call as in the retry test, but with 0.5 where that test passes 3.0.
        AiModelDownloadEvent.report(true, "AiFilter_detect", 2.0, null, 0.5, 1.0)
        // an export that would end before it started
        HVEEditorLibraryApplication.c = RuntimeEnvironment.getApplication()
        val editor = HuaweiVideoEditor()
        // Registers an export under the editor's key so the test can check that the rejected
        // report clears it.
        ExportEvent.INSTANCES[editor.c] = ExportEvent()
        ExportEvent().reportResult(HVEVideoProperty(1920, 1080, 30, null), System.currentTimeMillis() + 60_000, true, editor)
        // Removing the active network makes the model-download report that follows fail its check.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
            .setActiveNetworkInfo(null)
        AiModelDownloadEvent.report(true, "AiFilter_modelDownload", 2.0, null, 3.0, 1.0)
        ErrorEvent.reportError("kept")

        val events = nextBatch()!!.second.getAsJsonArray("events")
        // Exactly one event arrives, with id 10000; every earlier one was dropped before sending.
        assertEquals(listOf("10000"), events.map { it.asJsonObject["event"].asString })
        // Dropped events are still removed from their pending maps.
        assertNull(ModelDownloadEvent.pendingDownloads["odd"])
        assertNull(ExportEvent.INSTANCES[editor.c])
    }

    private companion object {
        const val URL_SETTING = "grs.com.huawei.cloud.videoeditorkit.WelmeRioUrlNew"
    }
}
