/*
 * Drives Downloader against a MockWebServer that serves ranged GETs of one fixed 200,000-byte
 * payload. The tests cover resuming after a connection is cut, finishing when the whole range is
 * already on disk, and the error codes for a 500 response and a read timeout. Each test builds its
 * own Downloader and DownloadTask, and the registered callback collects every Progress into
 * progress. tearDown shuts the server down, deletes the temp directory and stops Koin so that
 * nothing carries over into the next test.
 */
package download4

import app.net.RangeGetRequest
import com.huawei.hms.network.file.api.GlobalRequestConfig
import com.huawei.hms.network.file.api.a_2
import com.huawei.hms.network.file.api.exception.NetworkException
import com.huawei.hms.network.file.core.Constants
import com.huawei.hms.network.file.core.FileManagerException
import com.huawei.hms.network.file.core.f.c_2
import com.huawei.hms.network.httpclient.HttpClient
import download2.DownloadCallback
import download2.Progress
import download2.ResponseHolder
import java.io.Closeable
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloaderTest {
    private val server = MockWebServer()
    private val dir = Files.createTempDirectory("download").toFile()
    /**
     * Seed 7 gives the same bytes on every run, so byte-for-byte comparisons of the downloaded
     * file can be repeated.
     */
    private val data = Random(7).nextBytes(200_000)
    private val progress = mutableListOf<Progress>()

    @After
    fun tearDown() {
        server.shutdown()
        dir.deleteRecursively()
        stopKoin()
    }

    /**
     * The read timeout defaults to 5000 ms; the timeout test passes 300 so that a 2-second header
     * delay goes past it.
     */
    private fun downloader(readTimeoutMs: Int = 5000) =
        Downloader(GlobalRequestConfig(), HttpClient.Builder().readTimeout(readTimeoutMs).build()).apply {
            // Only onProgress records anything; errors surface as exceptions from createResult,
            // and cloneRequest hands back the same request.
            onTaskFinished(c_2(null, object : DownloadCallback<a_2, Any> {
                override fun onError(request: a_2, e: NetworkException, holder: ResponseHolder<a_2, Any, Closeable>) = Unit
                override fun onProgress(request: a_2, p: Progress) { progress += p }
                override fun onSuccess(holder: ResponseHolder<a_2, Any, Closeable>) = Unit
                override fun cloneRequest(request: a_2) = request
            }))
        }

    /**
     * The range runs over the whole payload, bytes 0 to 199,999, and the download goes to
     * model.bin inside the per-test temp directory.
     */
    private fun task(path: String) = DownloadTask(
        RangeGetRequest(RangeGetRequest.Builder().url(server.url(path).toString()).name("model.bin")),
        0L, data.size - 1L, File(dir, "model.bin").path, 1)

    /**
     * Returns the code carried by the FileManagerException; if the block returns normally, fail
     * throws, and the throw after it exists only to satisfy the return type.
     */
    private fun failureOf(block: () -> Unit): Constants.ErrorCode {
        try {
            block()
        } catch (e: FileManagerException) {
            return e.code
        }
        fail("the download did not fail")
        throw AssertionError()
    }

    @Test
    fun aDownloadCutHalfwayResumesFromTheBytesItHasAndTheFileMatches() {
        var cut = true
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Parses a header such as "bytes=0-199999" into from 0 and to 199999; the reply
                // body is to - from + 1 = 200,000 bytes of the payload. The !! requires every
                // request to carry a Range header.
                val (from, to) = request.getHeader("Range")!!.removePrefix("bytes=").split("-").map { it.toInt() }
                val response = MockResponse().setResponseCode(206)
                    .setHeader("Content-Range", "bytes $from-$to/${data.size}")
                    .setBody(Buffer().write(data, from, to - from + 1))
                // Only the first reply drops the socket partway through its body, which leaves a
                // partial temp file; every later request is served in full.
                if (cut) {
                    cut = false
                    response.socketPolicy = SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY
                }
                return response
            }
        }
        val downloader = downloader()
        val task = task("/model.bin")
        assertEquals(Constants.ErrorCode.IO_ERROR, failureOf { downloader.createResult(task) })
        val temp = File(task.tempPath)
        val kept = temp.length()
        // The cut must have left a real prefix on disk: at least one byte and fewer than 200,000.
        assertTrue(kept in 1 until data.size)

        val result = downloader.createResult(task.n())
        assertEquals(0, result.errorCode)
        // The first recorded request is the one that was cut; the second must resume at the byte
        // count already kept and run to the last byte.
        server.takeRequest()
        assertEquals("bytes=$kept-${data.size - 1}", server.takeRequest().getHeader("Range"))
        assertArrayEquals(data, temp.readBytes())
        // Progress has to end at 100 percent with finishedSize equal to the full payload, and this
        // counts the kept prefix as well as the resumed part.
        assertEquals(100, progress.last().progress)
        assertEquals(data.size.toLong(), progress.last().finishedSize)
    }

    @Test
    fun aTaskRunAgainWithItsWholeRangeOnDiskFinishes() {
        val task = task("/model.bin")
        val temp = File(task.tempPath)
        temp.writeBytes(data)
        // the range asked for starts past the end, which the server refuses
        server.enqueue(MockResponse().setResponseCode(416))
        // Even though the server answers 416, the result has error code 0 and the file on disk is
        // left as written.
        assertEquals(0, downloader().createResult(task).errorCode)
        // With 200,000 bytes already present, the range requested is "bytes=200000-199999", which
        // begins past the last byte.
        assertEquals("bytes=${data.size}-${data.size - 1}", server.takeRequest().getHeader("Range"))
        assertArrayEquals(data, temp.readBytes())
    }

    @Test
    fun aServerErrorAndATimeoutFailTheTaskWithTheirCodes() {
        server.enqueue(MockResponse().setResponseCode(500))
        assertEquals(Constants.ErrorCode.SERVER_ERROR, failureOf { downloader().createResult(task("/a")) })

        // The headers arrive after 2 seconds, well beyond the 300 ms read timeout set just below,
        // so the task fails with TIMEOUT and not with an I/O error.
        server.enqueue(MockResponse().setResponseCode(206).setBody("late").setHeadersDelay(2, TimeUnit.SECONDS))
        assertEquals(Constants.ErrorCode.TIMEOUT, failureOf { downloader(300).createResult(task("/b")) })
    }
}
