/*
 * Requests thumbnails through the ThumbnailLoader singleton and through a single CacheTask, using
 * TestVideo clips and ShadowVideoExtractor. The shadow decoder counts every buffer it processes.
 * That count shows a second request for the same file is served without decoding again. Thumbnails
 * records the times passed to onErrorCode and opens its latch on onSuccess, so request blocks
 * until the loader finishes.
 */
package media.pipeline

import android.graphics.Bitmap
import app.ralvarix.BitmapCallback
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import frame.extractor.ShadowVideoExtractor
import frame.extractor.TestVideo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodec
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVideoExtractor::class])
class ThumbnailLoaderTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * Counts every buffer decoded across all requests in a test, and is never reset between them.
     */
    private val decoded = AtomicInteger()

    @Before
    fun setUp() {
        HVEEditorLibraryApplication.c = RuntimeEnvironment.getApplication()
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(64, 64) { input, output ->
            decoded.incrementAndGet(); output.put(input)
        })
    }

    @After
    fun tearDown() = stopKoin()

    private class Thumbnails : BitmapCallback {
        val times = CopyOnWriteArrayList<Long>()
        val done = CountDownLatch(1)
        override fun onErrorCode(time: Long, err: String) { times += time }
        override fun onBitmapReady(bitmap: Bitmap) {}
        override fun onSuccess() = done.countDown()
        override fun onCancel() {}
    }

    private fun request(path: String): Thumbnails {
        val thumbnails = Thumbnails()
        // Asks for 90 × 90 thumbnails every 1000 ms from time 0, with endTime -1.
        val params = ReverseParams().apply { width = 90; height = 90; spaceTime = 1000L; startTime = 0L; endTime = -1L }
        ThumbnailLoader.Holder.INSTANCE.requestThumbnails(path, hashMapOf<String, Any>("space_frame" to 0), params, thumbnails)
        // Fails the test if onSuccess does not arrive within 20 seconds.
        assertTrue(thumbnails.done.await(20, TimeUnit.SECONDS))
        return thumbnails
    }

    @Test
    fun thumbnailsAreCachedOncePerStepAndServedFromTheCacheTheSecondTime() {
        val path = TestVideo.write(folder.newFile("clip.mp4"), 30, 100_000L, 10).path
        val first = request(path)
        // A 30-frame clip with frames 100 ms apart lasts 3 s, so a 1000 ms step reports 0, 1 s and
        // 2 s.
        assertEquals(listOf(0L, 1_000_000L, 2_000_000L), first.times)
        // single() requires exactly one folder under videoCache. It holds one .cache file for each
        // of the 30 frames.
        val cacheDir = File(RuntimeEnvironment.getApplication().externalCacheDir, "videoCache").listFiles()!!.single()
        assertEquals(30, cacheDir.list { _, name -> name.endsWith(".cache") }!!.size)
        val decodedOnce = decoded.get()
        assertTrue(decodedOnce >= 30)

        val second = request(path)
        assertEquals(first.times, second.times)
        // The decode count is unchanged, so the second request decoded nothing and read the cache
        // files instead.
        assertEquals(decodedOnce, decoded.get())
    }

    @Test
    fun aSingleThumbnailComesFromTheCacheOrIsDecoded() {
        val path = TestVideo.write(folder.newFile("single.mp4"), 30, 100_000L, 10).path
        val got = CopyOnWriteArrayList<Long>()
        val latch = CountDownLatch(1)
        val listener = object : HuaweiVideoEditor.ThumbnailListener {
            override fun onThumbnail(timeUs: Long, bitmap: Bitmap?) { got += timeUs; latch.countDown() }
            override fun onFailed(errorCode: Int) { got += -1L; latch.countDown() }
        }
        // The 1500 ms time is reported back in microseconds, as 1_500_000. The latch waits in case
        // the listener is called after run returns.
        CacheTask(path, 90, 90, 1500L, "", listener).run()
        assertTrue(latch.await(20, TimeUnit.SECONDS))
        assertEquals(listOf(1_500_000L), got)
    }
}
