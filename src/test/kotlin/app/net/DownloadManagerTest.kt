/*
 * Checks that DownloadManager fetches a file for a RangeGetRequest from a MockWebServer, writes
 * every byte to the target path and reports progress that never falls and ends at 100. The
 * dispatcher answers HEAD with the length only and any other method with the whole body. The
 * callback counts a latch down on success or on error, so the test thread waits for either outcome
 * and then checks the file and the recorded progress.
 */
package app.net

import com.huawei.hms.network.file.api.exception.NetworkException
import download2.DownloadCallback
import download2.Progress
import download2.ResponseHolder
import java.io.Closeable
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {
    private val server = MockWebServer()
    /**
     * A temporary folder per test instance; tearDown deletes it with everything in it.
     */
    private val dir = Files.createTempDirectory("download").toFile()
    /**
     * A fixed seed gives the same 200 000 bytes on every run, which are compared byte for byte
     * after the download.
     */
    private val data = Random(3).nextBytes(200_000)

    @After
    fun tearDown() {
        server.shutdown()
        dir.deleteRecursively()
        stopKoin()
    }

    @Test
    fun aDownloadsProgressRisesTo100AsItsBytesAreWritten() {
        server.dispatcher = object : Dispatcher() {
            // A HEAD answer has the file's length and no body.
            override fun dispatch(request: RecordedRequest) = if (request.method == "HEAD")
                // setHeader writes the Int as its decimal text, 200000.
                MockResponse().setHeader("Content-Length", data.size) else MockResponse().setBody(Buffer().write(data))
        }
        // Copy-on-write so that progress callbacks adding from other threads do not conflict with
        // the test thread reading the list afterwards.
        val progress = CopyOnWriteArrayList<Int>()
        // Counted down on either outcome, so a failed download releases the wait too, and the byte
        // check fails instead of the test hanging.
        val done = CountDownLatch(1)
        val request = RangeGetRequest(RangeGetRequest.Builder().apply {
            url = server.url("/files/song.mp3").toString()
            path = File(dir, "song.mp3").path
        })
        DownloadManager(DownloadManager.Builder(0), RuntimeEnvironment.getApplication())
            .start(request, object : DownloadCallback<RangeGetRequest, File> {
                override fun onError(request: RangeGetRequest, e: NetworkException, holder: ResponseHolder<RangeGetRequest, File, Closeable>) = done.countDown()
                override fun onProgress(request: RangeGetRequest, p: Progress) { progress += p.progress }
                override fun onSuccess(holder: ResponseHolder<RangeGetRequest, File, Closeable>) = done.countDown()
                override fun cloneRequest(request: RangeGetRequest) = request
            })

        // False means neither callback came within ten seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertArrayEquals(data, File(dir, "song.mp3").readBytes())
        // The list equals its sorted self only if progress never went down: 40, 80, 100 passes,
        // while 40, 30, 100 fails.
        assertEquals(progress.sorted(), progress)
        assertEquals(100, progress.last())
        // A first value under 100 shows that progress before the end was reported, not just the
        // final value.
        assertTrue(progress.first() < 100)
    }
}
