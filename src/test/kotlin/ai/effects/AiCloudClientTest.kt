/*
 * Runs AiCloudClient and ImageEngineHolder's engine under Robolectric against CloudAiServer, a
 * local HTTP server that the root address system property points at, and checks each run through
 * what a Recorder hears. A successful run announces the file, uploads it, starts a task, queries
 * it and downloads the result, which holds the input with every byte inverted. Tests that need a
 * task stuck in its query step swap in a server that never reports done, then stop or cancel that
 * task. The failure tests check the error code and that no start request reached the server.
 */
package ai.effects

import analytics.AppContextHolder
import ai.features.ImageEngineHolder
import cloud.AiCloudListener
import com.huawei.hms.videoeditor.ai.HVEAIApplication
import cloud.AiCloudRequest
import com.google.gson.JsonParser
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import credentials.AppCredentials
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.net.ConnectivityManager
import app.render2.DispatchRunnable
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The cloud AI server's replacement: hands out upload addresses for the file kinds it takes, keeps an upload whose bytes
 * match the hash it was announced with (and that fits its quota), processes it when a task
 * starts (every byte inverted) and answers the task as running until it has been asked
 * queriesToDone times, then done with its download; a cancelled task is dropped. An image
 * colorize is processed the same way and answered with its download at once.
 */
internal class CloudAiServer(private val quota: Int = 1 shl 20, private val queriesToDone: Int = 2) {
    /**
     * Upload bodies by file id, kept only after the size and hash checks pass; start and colorize
     * look their fileId up here.
     */
    private val uploads = mutableMapOf<String, ByteArray>()
    /**
     * The fileSign each file id was announced with; an upload must hash to this value as well as
     * to its own header.
     */
    private val announced = mutableMapOf<String, String>()
    /**
     * Processed bytes by task id, or under the key "image" for a colorize, served under
     * /download/; a cancel removes the entry, after which a query of that task gets 404.
     */
    private val results = mutableMapOf<String, ByteArray>()
    /**
     * How many times each task has been queried, compared with queriesToDone to switch its status
     * from running to done.
     */
    private val queries = mutableMapOf<String, Int>()
    /**
     * Every start request body in order, so tests can read the fileId and params the client sent
     * or check that no start happened.
     */
    val startBodies = mutableListOf<String>()
    /**
     * Task ids that a cancel removed from results, in order.
     */
    val cancelled = mutableListOf<String?>()
    /**
     * Port 0 lets the OS pick a free loopback port; url reads the chosen port back.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url get() = "http://127.0.0.1:${server.address.port}"

    init {
        // Only the suffixes mp4, jpg and png get an id; any other gets retCode 2016. Ids count the
        // announcements so far, so the first is file-1. The answer sends the client to
        // /upload/<id> with the fileSign echoed as its x-amz-content-sha256 header.
        server.createContext("/v1/videoeditor/graphics/wisecontent/uploadinfo") { ex ->
            val info = JsonParser.parseString(ex.requestBody.readBytes().decodeToString()).asJsonObject
            if (info["suffix"].asString !in listOf("mp4", "jpg", "png")) {
                return@createContext answer(ex, 200, """{"retCode":"2016","retMsg":"unsupported file"}""")
            }
            val fileId = "file-${announced.size + 1}"
            announced[fileId] = info["fileSign"].asString
            answer(ex, 200, """{"retCode":"0","data":{"fileId":"$fileId","uploadInfo":{"url":"$url/upload/$fileId",
                "headers":{"x-amz-content-sha256":"${info["fileSign"].asString}","Authorization":"signed",
                "x-amz-date":"20260101T000000Z","Host":"127.0.0.1:${server.address.port}",
                "Content-Type":"application/octet-stream"}}}}""")
        }
        // An upload over quota gets 413 before any hashing, and one whose SHA-256 differs from
        // either its header or its announced sign gets 400. With quota 1000, the 3000-byte test
        // clip gets 413.
        server.createContext("/upload/") { ex ->
            val fileId = ex.requestURI.path.substringAfterLast('/')
            val bytes = ex.requestBody.readBytes()
            when {
                bytes.size > quota -> answer(ex, 413, "")
                sha256(bytes) != ex.requestHeaders.getFirst("x-amz-content-sha256")
                    || sha256(bytes) != announced[fileId] -> answer(ex, 400, "")
                else -> { uploads[fileId] = bytes; answer(ex, 200, "") }
            }
        }
        // Takes every other request under this prefix; HttpServer routes a request to the context
        // with the longest matching path prefix, so uploadinfo still reaches its own handler
        // above.
        server.createContext("/v1/videoeditor/graphics/") { ex ->
            val path = ex.requestURI.path
            // taskId is the text after taskId= in the query, or null when there is no query; a
            // null id is not a key of results, so a result or cancel request without one falls to
            // 404.
            val taskId = ex.requestURI.query?.substringAfter("taskId=")
            when {
                path.endsWith("/start") -> {
                    val body = ex.requestBody.readBytes().decodeToString()
                    startBodies += body
                    val upload = uploads[JsonParser.parseString(body).asJsonObject["fileId"].asString]
                    if (upload == null) {
                        answer(ex, 200, """{"retCode":"2002","retMsg":"no such file"}""")
                    } else {
                        val id = "task-${results.size + 1}"
                        // Inverts every byte, so 0x00 becomes 0xFF and 0x0F becomes 0xF0; the
                        // tests recompute this to check the download. Task ids count the stored
                        // results, so the first start gives task-1.
                        results[id] = ByteArray(upload.size) { upload[it].toInt().inv().toByte() }
                        answer(ex, 200, """{"retCode":"0","data":{"taskId":"$id"}}""")
                    }
                }
                path.endsWith("/result") && taskId in results -> {
                    // merge counts this query. With the default queriesToDone of 2, the first
                    // query answers running and the second answers done; Int.MAX_VALUE keeps a
                    // task running. Every status carries the download URL.
                    val n = queries.merge(taskId!!, 1, Int::plus)!!
                    val status = if (n < queriesToDone) "running" else "done"
                    answer(ex, 200, """{"retCode":"0","data":{"taskId":"$taskId","status":"$status",
                        "downloadUrl":"$url/download/$taskId"}}""")
                }
                path.endsWith("/image/colorize") -> {
                    // A colorize answers with its download at once, with no task id and no query
                    // step, and its result is stored under "image".
                    val upload = uploads.getValue(JsonParser.parseString(ex.requestBody.readBytes().decodeToString()).asJsonObject["fileId"].asString)
                    results["image"] = ByteArray(upload.size) { upload[it].toInt().inv().toByte() }
                    answer(ex, 200, """{"retCode":"0","data":{"downloadUrl":"$url/download/image"}}""")
                }
                // The remove runs only for a /cancel path and succeeds only when the task is still
                // held; an unknown or already cancelled id gets 404.
                path.endsWith("/cancel") && results.remove(taskId) != null -> {
                    cancelled += taskId
                    answer(ex, 200, """{"retCode":"0"}""")
                }
                else -> answer(ex, 404, "")
            }
        }
        server.createContext("/download/") { ex ->
            answer(ex, 200, results.getValue(ex.requestURI.path.substringAfterLast('/')))
        }
        server.start()
    }

    private fun answer(ex: HttpExchange, code: Int, body: String) = answer(ex, code, body.toByteArray())

    private fun answer(ex: HttpExchange, code: Int, body: ByteArray) {
        // A length of -1 makes HttpExchange send no body, as the empty answers need; 0 would mean
        // a chunked body of unknown length.
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    fun stop() = server.stop(0)
}

/**
 * Lowercase hex, two digits per byte; Formatter adds 256 to a negative byte, so -1 prints as ff.
 * The upload check compares this text with the header and the announced sign, so they must use the
 * same form.
 */
private fun sha256(bytes: ByteArray) =
    MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

/** Records what the client tells its listener and opens when the task ends either way. */
private class Recorder : AiCloudListener {
    /**
     * Opened by whichever of onResult, onError or onFinish comes first; later calls leave it open,
     * so a test waits for the first end of either kind.
     */
    val done = CountDownLatch(1)
    var started = false
    /**
     * Every progress value in order; the colorize test checks its first, next to last and last
     * entries.
     */
    val progress = mutableListOf<Int>()
    var result: String? = null
    var error: Pair<Int, String?>? = null
    override fun onStart() { started = true }
    override fun onProgress(progress: Int) { this.progress += progress }
    override fun onResult(resultPath: String) { result = resultPath; done.countDown() }
    override fun onError(errorCode: Int, message: String?) { error = errorCode to message; done.countDown() }
    var finished = false
    override fun onFinish() { finished = true; done.countDown() }
}

@RunWith(RobolectricTestRunner::class)
class AiCloudClientTest {
    private val context = RuntimeEnvironment.getApplication()
    private var server = CloudAiServer()
    /**
     * 3000 bytes of i mod 251: under the default quota of 1 shl 20 and over the 1000-byte quota of
     * the refusal test.
     */
    private val input = File(context.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(3000) { (it % 251).toByte() }) }

    @Before
    fun setUp() {
        // Sets the application context, the token and the credentials before any client is built,
        // since the requests carry them.
        HVEEditorLibraryApplication.c = context
        AppContextHolder.appContext = context
        AppContextHolder.getInstance().apply {
            this.context = this@AiCloudClientTest.context
            accessToken = "token-1"
            credentials = AppCredentials("app-1", context.packageName, "fp", "1")
        }
        // Points the root address at this test's server; useServer points it again when the server
        // is swapped.
        System.setProperty("grs.com.huawei.cloud.videoeditorkit.ROOT", server.url)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("grs.com.huawei.cloud.videoeditorkit.ROOT")
        // Ends any global Koin context so the next test can start its own.
        stopKoin()
    }

    /**
     * Starts the client on the shared input with params level 2 and returns without waiting for
     * the end; run does the waiting.
     */
    private fun start(feature: String): Pair<AiCloudClient, Recorder> {
        val client = AiCloudClient(AiCloudRequest(input.path, feature, "app-1", mapOf("level" to "2")))
        val recorder = Recorder()
        client.start(recorder)
        return client to recorder
    }

    /**
     * Fails the test when no end arrives within 20 seconds.
     */
    private fun run(feature: String) = start(feature).also { assertTrue(it.second.done.await(20, TimeUnit.SECONDS)) }

    /** A colorize task the server keeps querying, once the client has reached its query step. */
    private fun startQueriedTask(): Pair<AiCloudClient, Recorder> {
        useServer(CloudAiServer(queriesToDone = Int.MAX_VALUE))
        val started = start("ai-colorize")
        val deadline = System.currentTimeMillis() + 20_000
        // Polls every 20 ms until the client reports state 4 or 20 seconds pass; it returns either
        // way, so the later assertions catch a task that never got there.
        while (started.first.state != 4 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return started
    }

    /**
     * Stops the current server before swapping, so tearDown has only the replacement left to stop.
     */
    private fun useServer(replacement: CloudAiServer) {
        server.stop()
        server = replacement
        System.setProperty("grs.com.huawei.cloud.videoeditorkit.ROOT", server.url)
    }

    @Test
    fun aColorizeTaskIsUploadedStartedQueriedAndItsResultDownloaded() {
        val (client, recorder) = run("ai-colorize")

        assertNull(recorder.error)
        val result = File(recorder.result!!)
        // The result lands in cloudDir plus the app id, named after the feature and the task id.
        assertEquals(File(AiCloudClient.cloudDir + "app-1", "ai-colorize_task-1.mp4").canonicalFile, result)
        val sent = input.readBytes()
        assertArrayEquals(ByteArray(sent.size) { sent[it].toInt().inv().toByte() }, result.readBytes())
        assertTrue(recorder.started)
        // Progress must start at 1 and end with 10, then 100.
        assertEquals(listOf(1, 10, 100), listOf(recorder.progress.first(), recorder.progress[recorder.progress.size - 2], recorder.progress.last()))
        val start = JsonParser.parseString(server.startBodies.single()).asJsonObject
        assertEquals("file-1", start["fileId"].asString)
        assertEquals("2", start["params"].asJsonObject["level"].asString)
        // State 7 is what every ended run is checked for, whether it succeeded, failed or was
        // stopped.
        assertEquals(7, client.state)
    }

    @Test
    fun anImageColorizeTaskGetsItsResultFromTheColorizeAnswer() {
        val (client, recorder) = run("ai-colorize-image")

        assertNull(recorder.error)
        val sent = input.readBytes()
        assertArrayEquals(ByteArray(sent.size) { sent[it].toInt().inv().toByte() }, File(recorder.result!!).readBytes())
        assertEquals(7, client.state)
    }

    @Test
    fun anEngineHoldersClientRunsItsTaskToTheResult() {
        // Sets HVEAIApplication's context for the engine holder path; the 500-byte image stays
        // under the quota.
        HVEAIApplication.a = context
        val image = File(context.cacheDir, "face.jpg").apply { writeBytes(ByteArray(500) { it.toByte() }) }
        val holder = ImageEngineHolder(AiCloudRequest(image.path, "face-reenact", "app-1", mapOf()))
        val recorder = Recorder()
        holder.engine.start(recorder)
        assertTrue(recorder.done.await(20, TimeUnit.SECONDS))

        assertNull(recorder.error)
        assertEquals(File(AiCloudClient.cloudDir + "app-1", "face-reenact_task-1.jpg").canonicalFile, File(recorder.result!!))
    }

    @Test
    fun anUploadTheServerRefusesEndsInTheUploadError() {
        // The 1000-byte quota makes the server answer the 3000-byte upload with 413. The client
        // reports this as 20124 and sends no start request.
        useServer(CloudAiServer(quota = 1000))

        val (client, recorder) = run("ai-colorize")

        assertNull(recorder.result)
        assertEquals(20124, recorder.error!!.first)
        assertTrue(server.startBodies.isEmpty())
        assertEquals(7, client.state)
    }

    @Test
    fun stoppingAQueriedTaskCancelsItOnTheServerAndFinishes() {
        val (client, recorder) = startQueriedTask()

        client.stop()

        assertTrue(recorder.done.await(20, TimeUnit.SECONDS))
        // Here the latch opens through onFinish, with neither result nor error, once the server
        // has removed task-1.
        assertTrue(recorder.finished)
        assertEquals(listOf("task-1"), server.cancelled)
        assertNull(recorder.result)
        assertNull(recorder.error)
        assertEquals(7, client.state)
    }

    @Test
    fun theDispatchedCancelCancelsTheStartedTaskOnTheServer() {
        val (client, _) = startQueriedTask()

        // Runs the dispatch on the test thread with 2; only the server's cancel list is checked.
        DispatchRunnable(client, 2).run()

        assertEquals(listOf("task-1"), server.cancelled)
    }

    @Test
    fun aTaskRefusedBeforeItsUploadEndsWithItsCode() {
        // Writes a file of the given name and size into the cache dir; only its suffix and its
        // length matter here.
        val file = { name: String, size: Int -> File(context.cacheDir, name).apply { writeBytes(ByteArray(size)) }.path }
        fun codeFor(path: String): Int {
            val recorder = Recorder()
            AiCloudClient(AiCloudRequest(path, "ai-colorize", "app-1", emptyMap())).start(recorder)
            assertTrue(recorder.done.await(20, TimeUnit.SECONDS))
            return recorder.error!!.first
        }

        // A .gif suffix gives 20125 and an empty .mp4 gives 20123.
        assertEquals(20125, codeFor(file("clip.gif", 10)))
        assertEquals(20123, codeFor(file("empty.mp4", 0)))
        // With no active network, even the valid clip fails with 20106; this setting lasts for the
        // rest of the test, so it comes last.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(20106, codeFor(input.path))
        // None of the three reached a start request.
        assertTrue(server.startBodies.isEmpty())
    }
}
