/*
 * Runs SeparationTask end to end against a MockWebServer that stands in for the separation
 * service. The dispatcher answers upload-info, PUT upload, status, cancel and result requests. An
 * Outcome listener captures the single finish or error. run() starts a task and pumps the main
 * looper until the listener answers. The root system property, grsClient and Koin are shared
 * between tests, so tearDown resets them.
 */
package transfer

import android.os.Looper
import app.context.AppContext
import app.grs.GrsUrlProvider
import com.google.gson.Gson
import com.huawei.hms.audioeditor.sdk.bean.SeparationBean
import com.huawei.hms.audioeditor.sdk.materials.network.exception.SeparationException
import columnresults.ColumnResult
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import separation.SeparationListener
import java.io.File
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap

@RunWith(RobolectricTestRunner::class)
class SeparationTaskTest {
    /**
     * setUp points this property at the mock server's base URL, without the trailing slash, and
     * tearDown clears it.
     */
    private val rootKey = "grs.com.huawei.cloud.videoeditorkit.ROOT"
    private val server = MockWebServer()

    /** The separation server's replacement: keeps uploads by file id; a task runs for one poll,
     * then its one track ("vocals") is the uploaded audio. A status query fails while failPolls. */
    private inner class SeparationServer : Dispatcher() {
        // Holds the bytes of each PUT upload, keyed by the sha256 that the upload-info request
        // sent. That value also serves as file id and task id.
        val uploads = ConcurrentHashMap<String, ByteArray>()
        // Counts status queries per task id. merge starts a count at 1, so a task's first poll
        // answers running and its second answers done.
        val polls = ConcurrentHashMap<String, Int>()
        // These flags are set on the test thread and read on the server's dispatch threads.
        @Volatile var failPolls = false
        // While this is true every status answer is statusCode 1, so no task ever finishes.
        @Volatile var running = false
        // Collects the task ids of cancel requests, in arrival order.
        val cancelled = mutableListOf<String>()

        override fun dispatch(request: RecordedRequest): MockResponse {
            val path = request.path!!
            val gson = Gson()
            return when {
                path == "/v1/bravevel/gateway/file/upload/info" -> {
                    val info = gson.fromJson(request.body.readUtf8(), Map::class.java)
                    val id = info["sha256"] as String
                    // The upload URL points at this same server, so the PUT that follows comes
                    // back under /upload/<sha256>.
                    MockResponse().setBody(gson.toJson(mapOf("url" to server.url("/upload/$id").toString(),
                        "method" to "PUT", "fileId" to id)))
                }
                path.startsWith("/upload/") && request.method == "PUT" -> {
                    uploads[path.removePrefix("/upload/")] = request.body.readByteArray()
                    MockResponse()
                }
                path.startsWith("/v1/bravevel/gateway/ai/instrument/status") -> {
                    if (failPolls) return MockResponse().setResponseCode(500).setBody("down")
                    val id = request.requestUrl!!.queryParameter("taskId")
                        ?: gson.fromJson(request.body.readUtf8(), Map::class.java)["taskId"] as String
                    // An id with no upload gets statusCode 3 with a message. The second test
                    // expects the task to surface this as error code 4 with that message.
                    if (!uploads.containsKey(id)) return MockResponse().setBody("""{"statusCode":"3","statusMsg":"no such file"}""")
                    val n = polls.merge(id, 1, Int::plus)!!
                    // Example: the first poll (n = 1) gets statusCode 1. The second poll (n = 2)
                    // gets statusCode 0 and a vocals URL, unless running is set.
                    if (n < 2 || running) MockResponse().setBody("""{"statusCode":"1"}""")
                    else MockResponse().setBody(gson.toJson(mapOf("statusCode" to "0",
                        "divideResult" to mapOf("vocals" to server.url("/result/$id/vocals").toString()))))
                }
                path == "/v1/bravevel/gateway/ai/instrument/cancel" -> {
                    cancelled += gson.fromJson(request.body.readUtf8(), Map::class.java)["taskId"] as String
                    MockResponse().setBody("{}")
                }
                path.startsWith("/result/") -> {
                    // A path of /result/<id>/vocals splits into "", "result", id, "vocals", so
                    // index 2 is the id. The track body is the uploaded bytes, unchanged.
                    val id = path.split("/")[2]
                    MockResponse().setBody(okio.Buffer().write(uploads[id]!!))
                }
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    /**
     * Keeps the last onFinish result and onError exception and ignores onNext, so a test can tell
     * which end a task reached.
     */
    private class Outcome : SeparationListener {
        var result: Any? = null
        var error: Exception? = null
        override fun onNext(result: ColumnResult?) {}
        override fun onFinish(result: Any?) { this.result = result }
        override fun onError(exception: Exception?) { error = exception }
    }

    private val separation = SeparationServer()

    @Before
    fun setUp() {
        server.dispatcher = separation
        server.start()
        System.setProperty(rootKey, server.url("/").toString().removeSuffix("/"))
        AppContext.context = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty(rootKey)
        GrsUrlProvider.grsClient = null
        stopKoin()
    }

    /**
     * Polls up to 300 times. Each round advances the main looper's clock by 500 ms, then sleeps 20
     * ms in real time so the server threads can answer. Without an answer the test fails after
     * those rounds with "no answer".
     */
    private fun run(audio: File): Outcome {
        val outcome = Outcome()
        SeparationTask(audio, File(audio.parentFile, "out"), outcome).start()
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            if (outcome.result != null || outcome.error != null) return outcome
            Thread.sleep(20)
        }
        throw AssertionError("no answer")
    }

    private fun audioFile(): File {
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "sep").apply { mkdirs() }
        // Writes 3000 bytes of a repeating 0..250 pattern, so the fetched track can be compared
        // byte for byte with the source.
        return File(dir, "song.mp3").apply { writeBytes(ByteArray(3000) { (it % 251).toByte() }) }
    }

    @Test
    fun aFileIsUploadedPolledAndItsTracksFetched() {
        val audio = audioFile()
        val outcome = run(audio)
        val beans = outcome.result as List<*>
        val bean = beans.single() as SeparationBean
        assertEquals("vocals", bean.instrument)
        assertEquals(SeparationBean.STATUS_EXTRACT_SUCCESS, bean.status)
        assertArrayEquals(audio.readBytes(), File(bean.outAudioPath).readBytes())
        // Exactly one task id is polled, twice: once while running and once when done.
        assertEquals(2, separation.polls.values.single())
    }

    @Test
    fun aFailingPollOrAnUnknownTaskEndsTheTaskWithItsError() {
        separation.failPolls = true
        val failed = run(audioFile()).error as SeparationException
        // A 500 on the status query is expected to end the task with message "Query task fail" and
        // code 2.
        assertEquals("Query task fail" to 2, failed.message to failed.errorCode)

        separation.failPolls = false
        separation.uploads.clear()
        // After uploads.clear(), this wrapper acknowledges uploads without storing them, so the
        // status branch answers code 3 for the task.
        val server = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.startsWith("/upload/")) MockResponse() else separation.dispatch(request)
        }
        this.server.dispatcher = server
        val unknown = run(audioFile()).error as SeparationException
        assertEquals("no such file" to 4, unknown.message to unknown.errorCode)
    }

    @Test
    fun aCancelledTaskIsCancelledOnTheServerAndPollsNoMore() {
        separation.running = true
        val outcome = Outcome()
        val task = SeparationTask(audioFile(), File(RuntimeEnvironment.getApplication().filesDir, "out"), outcome)
        task.start()
        repeat(300) {
            // Waits until the first status poll arrives. return@repeat only ends the current
            // round, so the remaining rounds return at once without idling or sleeping.
            if (separation.polls.isNotEmpty()) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        task.cancel()
        // Advances the looper 3 s twenty times, a minute of looper time, so any further scheduled
        // poll would have run. The poll count must stay at 1 and neither callback may fire.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            Thread.sleep(20)
        }
        assertEquals(listOf(task.taskId), separation.cancelled)
        assertEquals(1, separation.polls.values.single())
        assertEquals(null to null, outcome.result to outcome.error)
    }
}
