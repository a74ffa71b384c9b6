/*
 * Tests the time-lapse pipeline: the model load hands an analyzer to a generator, and an encode
 * task turns one image into the asset's video. load() runs ModelLoader with an AlveLorCallback
 * that keeps the analyzer, then pumps the main looper until success or an error. encode() sets the
 * generator's encoder and runs TimeLapseEncodeTask, then blocks on the listener's latch, because
 * the result may arrive on another thread. The engine's answer for each frame is set by the
 * frame's width, so the bitmap's width chooses between a full clip and an early stop. setUp and
 * tearDown reset the singletons and codecs shared between tests.
 */
package ai.effects

import ai.engines.ModelServer
import ai.engines.appContextHolder
import ai.engines.awaitMain
import ai.model.LocalModelManager
import ai.features.MoonSceneHolder
import ai.features.TimeLapseTask
import aifeature.TimeLapseListener
import com.huawei.hms.videoeditor.ai.HVEAIApplication
import analytics.AppContextHolder
import android.graphics.Bitmap
import app.filter.AnalyzeCallback
import app.ralvarix.TimeLapseCallback
import app.timelapse.DetectParams
import app.timelapse.ModelLoader
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaCodec
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TimeLapseEncodeTest {
    private val server = ModelServer()

    /**
     * The latch opens on the first success or error, so encode() can block until the task finishes
     * wherever it runs.
     */
    private class Listener : TimeLapseListener, AnalyzeCallback {
        val progress = mutableListOf<Int>()
        var error: Pair<Int, String?>? = null
        var succeeded = 0
        val done = CountDownLatch(1)
        override fun onProgress(progress: Int) { this.progress += progress }
        override fun onError(code: Int, str: String?) { error = code to str; done.countDown() }
        override fun onSuccess() { succeeded++; done.countDown() }
    }

    @Before
    fun setUp() {
        HVEEditorLibraryApplication.c = RuntimeEnvironment.getApplication()
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        HVEAIApplication.a = RuntimeEnvironment.getApplication()
        LocalModelManager.instance = null
    }

    @After
    fun tearDown() {
        server.stop()
        // Registered codecs are static, so they are cleared to keep them out of the next test.
        ShadowMediaCodec.clearCodecs()
        stopKoin()
    }

    /** Loads the time-lapse model into a generator through its load callback. */
    private fun load(generator: TimeLapseGenerator, listener: Listener) {
        // The detection settings are passed unchanged, with the 90-degree rotation converted by
        // the generator's own helper.
        ModelLoader(appContextHolder()).loadModel(DetectParams(0, 60, 0.5f, TimeLapseGenerator.getRotationRadians(90), 0.5f, 0f),
            AlveLorCallback(generator, listener, System.currentTimeMillis()))
        awaitMain { listener.succeeded > 0 || listener.error != null }
    }

    /** Encodes [image] as the editor does once the generator holds its analyzer. */
    private fun encode(generator: TimeLapseGenerator, image: Bitmap, asset: HVEImageAsset, listener: Listener): String {
        // The video is written under the generator's image directory, and the asset's time-lapse
        // path must end up equal to it.
        val output = File(TimeLapseGenerator.imageDir, "clip/alveLor.mp4").path
        generator.encoder = media.pipeline.SkyWaterDetector(output)
        TimeLapseEncodeTask(generator, image, System.currentTimeMillis(), TimeLapseCallback(asset, listener, 0L), output).run()
        // Fails the test if no result arrives within 20 seconds, instead of hanging.
        assertTrue(listener.done.await(20, TimeUnit.SECONDS))
        return output
    }

    @Test
    fun anImageIsAnalysedFrameByFrameAndEncodedIntoTheAssetsTimeLapseVideo() {
        val generator = TimeLapseGenerator()
        val loading = Listener()
        load(generator, loading)
        assertEquals(1, loading.succeeded)
        assertNotNull(generator.analyzer)

        val asset = HVEImageAsset("/pictures/sky.jpg", WeakReference(null))
        val listener = Listener()
        // The stand-in engine answers each frame with the frame itself, its first field (the
        // scene type, 1 to 3 drawable) being the frame's width.
        val output = encode(generator, Bitmap.createBitmap(3, 4, Bitmap.Config.ARGB_8888), asset, listener)

        assertNull(listener.error)
        assertEquals(1, listener.succeeded)
        assertEquals(output, asset.timeLapsePath)
        // Ninety frames report i*100/90 each, so frame 45 gives 50 and frame 89 gives 98, and a
        // final 100 comes after the last frame.
        assertEquals((0 until 90).map { it * 100 / 90 } + 100, listener.progress)
        assertTrue(File(output).exists())
    }

    @Test
    fun theFirstDetectionDecodesTheImageRoundedDownToFourPixelsAndHandsOnItsSceneType() {
        val holder = MoonSceneHolder()
        // The analyzer inside the scene holder is loaded the same way a generator is.
        load(holder.analyzer, Listener())
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "sky.png")
        image.outputStream().use { Bitmap.createBitmap(13, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val types = mutableListOf<Int>()

        TimeLapseTask(holder, image.path, System.currentTimeMillis()) { types += it }.run()
        // the stand-in engine answers the decoded frame's width, 13 rounded down to 12
        assertEquals(listOf(12), types)

        // An empty path yields no type, so the list stays as it was.
        TimeLapseTask(holder, "", System.currentTimeMillis()) { types += it }.run()
        assertEquals(listOf(12), types)
    }

    @Test
    fun aSceneWithoutSkyOrWaterEndsTheClipAndAMissingModelReportsTheLoadError() {
        val generator = TimeLapseGenerator()
        load(generator, Listener())
        val listener = Listener()
        val asset = HVEImageAsset("/pictures/room.jpg", WeakReference(null))
        // A width of 8 is outside the drawable types, so the clip ends with 20101 after one frame
        // and the asset gets no path.
        encode(generator, Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888), asset, listener)
        assertEquals(20101, listener.error!!.first)
        assertEquals(1, generator.frameCount)
        assertNull(asset.timeLapsePath)

        // no model served and none stored: the generator gets no analyzer
        server.stop()
        File(RuntimeEnvironment.getApplication().noBackupFilesDir.path).deleteRecursively()
        File(RuntimeEnvironment.getApplication().filesDir.path).deleteRecursively()
        LocalModelManager.instance = null
        val none = TimeLapseGenerator()
        val failed = Listener()
        load(none, failed)
        // The missing model is reported through the same listener with code 20120, and the
        // generator is left without an analyzer.
        assertEquals(20120, failed.error!!.first)
        assertNull(none.analyzer)
    }
}
