/*
 * Checks LocalModelManager's model download against ModelServer, a local HTTP server that the root
 * address property points at. A download queries with the model name, the CPU type and the bearer
 * token, and the answer gives a version, a URL and a hash. The file is fetched only when the
 * version is newer than the stored one or the stored file is gone, and it must match the served
 * hash. Between downloads, tests change the served version, bytes, hash, status or refusal, then
 * read the task's result or exception code, the query log and the download count.
 */
package ai.model

import aimodel.ModelTask
import analytics.AppContextHolder
import app.cpu.probe.CpuProbe
import app.model.download.ModelCacheKeyStrategy
import app.model.download.ModelCheckStrategy
import app.model.download.ModelDownloadStrategy
import app.tasks.TaskImpl
import com.google.gson.JsonParser
import com.huawei.hms.videoeditor.ai.common.AIException
import com.sun.net.httpserver.HttpServer
import credentials.AppCredentials
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest

/** The model server's replacement: answers a query with the model the test puts there. */
private class ModelServer {
    var version = "1"
    var bytes = "model one".toByteArray()
    /**
     * Null serves the real SHA-256 of bytes; a set value makes the served hash disagree with the
     * file.
     */
    var hash: String? = null
    var status = 200
    /**
     * When set, replaces the whole JSON answer; it is sent with status, whatever that is.
     */
    var refusal: String? = null
    /**
     * Each query body with its Authorization header, in order.
     */
    val queries = mutableListOf<Pair<String, String?>>()
    var downloads = 0
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/v1/model/queryModel") { ex ->
            queries += ex.requestBody.readBytes().decodeToString() to ex.requestHeaders.getFirst("Authorization")
            // The file URL carries the version, but every /files/ request serves the current bytes
            // and counts as a download.
            val url = "http://127.0.0.1:${address.port}/files/seg-$version"
            val answer = (refusal ?: """{"modelVersion":"$version","url":"$url","hash":"${hash ?: sha256(bytes)}"}""").toByteArray()
            ex.sendResponseHeaders(status, answer.size.toLong())
            ex.responseBody.use { it.write(answer) }
        }
        createContext("/files/") { ex ->
            downloads++
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val url get() = "http://127.0.0.1:${server.address.port}"
    fun stop() = server.stop(0)
}

/**
 * The served hash uses this lowercase hex form.
 */
private fun sha256(bytes: ByteArray) =
    MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

/** The image-edit model "seg", with the area's strategies. */
private class SegModel : ModelTask() {
    override fun getModelName() = "seg"
    override fun getModelVerifier() = ModelCheckStrategy(0)
    override fun getCacheKeyStrategy() = ModelCacheKeyStrategy(0)
    override fun getQueryHandler() = ModelDownloadStrategy(0)
}

@RunWith(RobolectricTestRunner::class)
class LocalModelManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = ModelServer()
    private val model = SegModel()
    private lateinit var manager: LocalModelManager

    @Before
    fun setUp() {
        System.setProperty("grs.com.huawei.cloud.videoeditorkit.ROOT", server.url)
        AppContextHolder.getInstance().apply {
            this.context = this@LocalModelManagerTest.context
            accessToken = "token-1"
            credentials = AppCredentials("app-1", context.packageName, "fp", "1")
        }
        // Drops the singleton so each test gets a fresh manager that reads this test's settings.
        LocalModelManager.instance = null
        manager = LocalModelManager.getInstance()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("grs.com.huawei.cloud.videoeditorkit.ROOT")
        stopKoin()
    }

    private fun <T> TaskImpl<T>.await(): TaskImpl<T> = apply {
        // Waits on the task's lock until completed is set; wait needs the monitor held, and the
        // five-second timeout makes the loop check the flag again. The loop has no overall limit.
        synchronized(lock) { while (!completed) (lock as Object).wait(5000) }
    }

    private fun download() = manager.downloadModel(model, null, null).await()

    private fun modelDir() = File(context.filesDir, "videoeditorkit/seg")

    @Test
    fun aQueriedModelIsDownloadedCheckedAndFoundWhereTheManagerLooks() {
        val task = download()
        assertNull(task.exception)
        assertEquals(true, task.result)

        val file = manager.getRecentModelFile(model)
        assertEquals("model one", file.readText())
        // The file is named videoeditorkit-seg-<cpu type>-<version>, for example
        // videoeditorkit-seg-f32-1 when the CPU part is not listed.
        assertEquals(File(modelDir(), "videoeditorkit-seg-${CpuProbe.detectCpuType()}-1"), file)
        assertEquals(true, manager.isModelExist(model).await().result)

        val (body, authorization) = server.queries.single()
        val request = JsonParser.parseString(body).asJsonObject
        assertEquals("seg", request["modelName"].asString)
        assertEquals(CpuProbe.detectCpuType(), request["modelAccuracyLevel"].asString)
        assertEquals("Bearer token-1", authorization)
    }

    @Test
    fun aNewerServedVersionReplacesTheModelAndTheSameVersionIsKept() {
        download()
        val first = manager.getRecentModelFile(model)

        download()
        // A second download of the same version queries again but does not fetch the file.
        assertEquals(1, server.downloads)

        server.version = "2"
        server.bytes = "model two".toByteArray()
        assertEquals(true, download().result)
        val second = manager.getRecentModelFile(model)
        assertNotEquals(first, second)
        assertEquals("model two", second.readText())
        // The older version's file is deleted once the newer one is in place.
        assertFalse(first.exists())
    }

    @Test
    fun servedVersion10ReplacesAStoredVersion9() {
        server.version = "9"
        download()
        server.version = "10"
        server.bytes = "model ten".toByteArray()
        // Versions compare as numbers: as text, "10" sorts before "9", and the old model would
        // stay.
        assertEquals(true, download().result)
        assertEquals("model ten", manager.getRecentModelFile(model).readText())
    }

    @Test
    fun aModelFileDeletedFromDiskIsDownloadedAgain() {
        download()
        manager.getRecentModelFile(model).delete()
        // A missing file counts as absent even though its version is the current one.
        assertEquals(true, download().result)
        assertEquals("model one", manager.getRecentModelFile(model).readText())
    }

    @Test
    fun aDownloadWhoseHashIsWrongIsRefusedAndTheOldModelStays() {
        server.hash = sha256("something else".toByteArray())
        val refused = download()
        // A hash mismatch fails with code 7 and leaves no model file behind.
        assertEquals(7, (refused.exception as AIException).errCode)
        assertEquals(false, manager.isModelExist(model).await().result)
        assertTrue(modelDir().list().isNullOrEmpty())

        server.hash = null
        download()
        server.version = "2"
        server.bytes = "model two".toByteArray()
        server.hash = sha256("model one".toByteArray())
        // Version 2's bytes don't match the served hash, so this download fails and version 1
        // stays.
        assertTrue(download().exception is AIException)
        assertEquals("model one", manager.getRecentModelFile(model).readText())
    }

    @Test
    fun aModelFileChangedOnDiskNoLongerCountsAsThere() {
        download()
        manager.getRecentModelFile(model).writeText("tampered")
        // The existence check looks at the file's content, not only at its presence.
        assertEquals(false, manager.isModelExist(model).await().result)
    }

    @Test
    fun aQueryWithoutAnAccessTokenIsNotSentAndOneTheServerRefusesFails() {
        AppContextHolder.getInstance().accessToken = ""
        // An empty token fails with code 3 before any query is sent.
        assertEquals(3, (download().exception as AIException).errCode)
        assertTrue(server.queries.isEmpty())

        AppContextHolder.getInstance().accessToken = "expired"
        server.status = 401
        // A 401 answer with no retCode fails with code 2 and fetches nothing.
        assertEquals(2, (download().exception as AIException).errCode)
        assertEquals(0, server.downloads)
    }

    @Test
    fun aQueryRefusedForAnExpiredTokenFailsWithTheTokenCode() {
        AppContextHolder.getInstance().accessToken = "expired"
        server.status = 401
        server.refusal = """{"retCode":"8002"}"""
        // A 401 answer carrying retCode 8002 fails with code 19.
        assertEquals(19, (download().exception as AIException).errCode)
        assertEquals(0, server.downloads)
    }

    @Test
    fun theCpuProbePicksF16OnlyForAListedCpuPartOfThisMachine() {
        // Reads the first CPU part line of this machine; with no such line, f32 is expected.
        val part = File("/proc/cpuinfo").readLines().firstOrNull { "CPU part" in it }
            ?.substringAfter(":")?.trim()
        val expected = if (part != null && part in CpuProbe.knownCpuParts) "f16" else "f32"
        assertEquals(expected, CpuProbe.detectCpuType())
    }
}
