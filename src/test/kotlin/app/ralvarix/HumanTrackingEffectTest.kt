/*
 * Drives the human tracking chain from start to finish. A DaldaViaManager is initialised through
 * DaldaViaDownloadListener against a ModelServer, and a person is selected on a bitmap with two
 * points. A FrameDecoder then feeds the generated video's frames to a DaldaViaCallback, whose
 * DaldaViaDetectListener adds a DaldaViaEffect to the clip on success. The second test sends a
 * decoder error straight to the callback and expects code 20112 to reach the listener as 20101
 * with its message unchanged and no effect added. setUp registers the same copying AVC shadow
 * decoder as FaceDetectTaskTest.
 */
package app.ralvarix

import ai.effects.DaldaViaCallback
import ai.effects.DaldaViaManager
import ai.engines.ModelServer
import ai.engines.appContextHolder
import ai.engines.awaitMain
import ai.model.LocalModelManager
import analytics.AppContextHolder
import android.graphics.Bitmap
import android.graphics.Point
import app.effect.DaldaViaEffect
import app.filter.AnalyzeListener
import app.material.ContentPaths
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.sdk.asset.c_2
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect
import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.b_2
import extractor.MediaExtractorFactory
import frame.extractor.ShadowVideoExtractor
import frame.extractor.TestVideo
import media.frame.FrameDecoder
import media.pipeline.FrameRenderer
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
import java.lang.ref.WeakReference
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVideoExtractor::class])
class HumanTrackingEffectTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val server = ModelServer()
    /**
     * Outcomes logged as text under the list's lock, e.g. "error 20101 mediaCodec running failed",
     * so a test compares the whole sequence.
     */
    private val events = mutableListOf<String>()
    private val listener = object : AnalyzeListener {
        override fun onError(code: Int, str: String) { synchronized(events) { events += "error $code $str" } }
        override fun onProgress(progress: Int) {}
        override fun onSuccess() { synchronized(events) { events += "success" } }
    }

    @Before
    fun setUp() {
        HVEEditorLibraryApplication.c = RuntimeEnvironment.getApplication()
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(64, 64) { input, output -> output.put(input) })
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theTrackedVideoGetsAHumanTrackingEffectOnItsResults() {
        val video = TestVideo.write(folder.newFile("clip.mp4"), 10, 100_000L, 5, 32, 32)
        // The local variable keeps the editor strongly reachable while the asset holds it only
        // weakly, so the final comparison still finds it.
        val editor = HuaweiVideoEditor()
        val asset = c_2(video.path, WeakReference(editor))
        val manager = DaldaViaManager(null)
        appContextHolder()
        // Clearing the LocalModelManager instance makes initialisation build a new one against
        // this test's ModelServer.
        LocalModelManager.instance = null
        // Initialisation gets a separate object on the same path with no editor; the effect is
        // expected on asset, not on it.
        manager.initialize(DaldaViaDownloadListener(c_2(video.path, null), null, 0L))
        // Waits until the manager's engine is set, so selectPerson only runs once loading has
        // finished.
        awaitMain { manager.engine != null }
        // A 32×32 bitmap, the same size as the renderer and the frame buffer below.
        manager.selectPerson(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888), listOf(Point(4, 6), Point(20, 30)))

        // As in VideoHumanTrackingTest, the frames go into a heap buffer (the editor's executor uses a direct one).
        val callback = DaldaViaCallback(manager, DaldaViaDetectListener(asset, listener, System.currentTimeMillis()), video.path)
        // startMs and endMs bound the decoded span, and the callback receives what the decoder
        // produces.
        val decoder = FrameDecoder().apply { startMs = 0L; endMs = 1000L; this.listener = callback }
        val extractor = MediaExtractorFactory.create(video.path)
        // The extractor gets its file and track 0 is selected before that track's format is read
        // for the codec.
        extractor.setDataSource(video.path)
        extractor.selectTrack(0)
        val renderer = FrameRenderer(32, 32)
        // 32 * 32 * 4 bytes is one 32×32 frame at four bytes per pixel, 4096 bytes.
        decoder.decodeFrames(extractor, b_2.b(extractor.getTrackFormat(0), renderer.surface, null, null), renderer,
            ByteBuffer.allocate(32 * 32 * 4), 32, 32)

        assertEquals(listOf("success"), events)
        val effect = asset.effects.single() as DaldaViaEffect
        assertEquals(HVEEffect.HVEEffectType.HUMAN_TRACKING, effect.y)
        assertEquals(video.path, effect.sourcePath)
        assertEquals(editor, effect.x.get())
        // The effect's folder is the content folder's "daldaVia", where the tracking task caches its boxes.
        assertEquals(File(ContentPaths.rootDir, "content/daldaVia").path, effect.options.path)
    }

    @Test
    fun aDecoderFailureReachesTheEditorAs20101AndAddsNoEffect() {
        // An empty file is enough, since the error goes straight to the callback and nothing is
        // decoded.
        val asset = c_2(folder.newFile("clip.mp4").path, WeakReference(HuaweiVideoEditor()))

        DaldaViaCallback(DaldaViaManager(null), DaldaViaDetectListener(asset, listener, 0L), asset.path)
            .onError(20112, "mediaCodec running failed")

        assertEquals(listOf("error 20101 mediaCodec running failed"), events)
        assertTrue(asset.effects.isEmpty())
    }
}
