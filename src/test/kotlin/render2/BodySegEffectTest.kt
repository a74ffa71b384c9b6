/*
 * Checks body segmentation from decoded frames to the BODY_SEG effect on a sticker asset.
 * decodeAndCache runs a loaded analyzer over a small generated video and reports through
 * BodySegCallback, which adds the effect, hands it the cache and clears the entry's info. Other
 * cases cover a repeated callback replacing the effect, an unreadable video reported as code
 * 20101, and a failure on a worker thread that resets and closes the progress dialog on the main
 * thread. The shadowed extractor and a pass-through AVC decoder let decoding run under
 * Robolectric.
 */
package render2

import ai.effects.VideoBodySegCache
import ai.effects.VideoFaceDetectTask
import ai.engines.ModelServer
import ai.engines.appContextHolder
import ai.engines.awaitMain
import ai.model.LocalModelManager
import android.os.Looper
import app.effect.BodySegmentEffect
import app.filter.AnalyzeListener
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.sdk.asset.StickerAsset
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect
import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.b_2
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity
import dialog.ProgressDialog
import extractor.MediaExtractorFactory
import frame.extractor.ShadowVideoExtractor
import frame.extractor.TestVideo
import media.pipeline.FrameRenderer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodec
import prinolia.analyzer.AnalyzerOptions
import prinolia.analyzer.PrinoLiaAnalyzer
import prinolia.analyzer.PrinoLiaAnalyzerFactory
import java.io.File
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import kotlin.concurrent.thread

// VideoBodySegCache fixes its folders when the class loads, from the files folder of the test that loads it
// first; a sandbox of its own (the instrumented package) keeps VideoBodySegTest's folders its own.
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVideoExtractor::class], instrumentedPackages = ["render2"])
class BodySegEffectTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val server = ModelServer()
    /**
     * Records success and error calls in order; progress calls are ignored.
     */
    private val events = mutableListOf<String>()
    private val listener = object : AnalyzeListener {
        override fun onError(code: Int, str: String) { events += "error $code $str" }
        override fun onProgress(progress: Int) {}
        override fun onSuccess() { events += "success" }
    }

    @Before
    fun setUp() {
        HVEEditorLibraryApplication.c = RuntimeEnvironment.getApplication()
        analytics.AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        // The registered decoder copies each input buffer to its output unchanged.
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(64, 64) { input, output -> output.put(input) })
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * Clears LocalModelManager.instance so that the model is loaded anew in this case. It waits on
     * the main looper until loading finishes or fails; after a failure no analyzer was handed
     * over, and the !! ends the case.
     */
    private fun analyzer(): PrinoLiaAnalyzer {
        LocalModelManager.instance = null
        var analyzer: PrinoLiaAnalyzer? = null
        var finished = false
        PrinoLiaAnalyzerFactory(appContextHolder()).loadModel(AnalyzerOptions(1), object : PrinoLiaAnalyzerFactory.LoadCallback {
            override fun onAnalyzerReady(ready: PrinoLiaAnalyzer?) { analyzer = ready }
            override fun onLoadFinished() { finished = true }
            override fun onError(str: String?) { finished = true }
        })
        awaitMain { finished }
        return analyzer!!
    }

    private val editor = HuaweiVideoEditor()

    private fun entry(path: String): AssetEntry {
        val asset = StickerAsset(path, WeakReference(editor))
        // Links both ways: the entry holds the asset, and the asset's bodySegEntry points back at
        // the entry.
        return AssetEntry(asset).apply { name = "AiPrinoLia_BodySeg"; segType = 1; asset.bodySegEntry = this }
    }

    @Test
    fun theSegmentedVideoGetsABodySegEffectThatDrawsFromItsMasks() {
        val video = TestVideo.write(folder.newFile("clip.mp4"), 10, 100_000L, 5, 32, 32)
        val entry = entry(video.path)
        val cache = VideoBodySegCache().apply {
            segmenter = analyzer(); videoFilePath = video.path; cacheKey = "effect"; startMs = 0L; endMs = 2000L
        }
        entry.info = cache
        val extractor = MediaExtractorFactory.create(video.path)
        extractor.setDataSource(video.path)
        extractor.selectTrack(0)
        val renderer = FrameRenderer(32, 32)
        val decoder = b_2.b(extractor.getTrackFormat(0), renderer.surface, null, null)

        // Runs to completion on the test thread, which is why the events are checked right after
        // it without waiting.
        VideoBodySegCache.decodeAndCache(cache, extractor, decoder, renderer, ByteBuffer.allocate(32 * 32 * 4),
            BodySegCallback(entry, listener, System.currentTimeMillis()))

        assertEquals(listOf("success"), events)
        val effect = entry.asset.effects.single() as BodySegmentEffect
        assertEquals(HVEEffect.HVEEffectType.BODY_SEG, effect.y)
        assertEquals(video.path, effect.resourcePath)
        assertTrue(effect.resourceReady)
        assertEquals(1, effect.C("segType"))
        // The effect keeps the cache with one mask a frame; the entry lets it go.
        assertSame(cache, effect.segCache)
        // The cache written under the key "effect" can be read back at a time late in the clip.
        assertTrue(VideoBodySegCache.readMaskBytes(900_000L, video.path, "effect").isNotEmpty())
        assertNull(entry.info)
    }

    @Test
    fun aSecondSegmentationReplacesTheBodySegEffectInsteadOfAddingIt() {
        appContextHolder()
        val entry = entry(TestVideo.write(folder.newFile("again.mp4"), 5, 100_000L, 5, 32, 32).path)
        // Two callbacks for the same entry each reach onSeek, yet the asset still holds a single
        // BODY_SEG effect.
        BodySegCallback(entry, listener, 0L).onSeek(5, 0L)
        BodySegCallback(entry, listener, 0L).onSeek(5, 0L)
        assertEquals(HVEEffect.HVEEffectType.BODY_SEG, entry.asset.effects.single().y)
    }

    @Test
    fun aVideoThatCannotBeReadReachesTheEditorAs20101AndReleasesTheCache() {
        val entry = entry(File(folder.root, "missing.mp4").path)
        val cache = VideoBodySegCache()
        entry.info = cache

        // Wired as the body segmentation's start wires it: the editor's listener behind ErrorCodeCallback.
        val clip = com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset(entry.asset.path, null)
        // The task runs on the test thread, so the error has already passed through
        // ErrorCodeCallback to the listener when run returns.
        VideoFaceDetectTask(cache, entry.asset.path, BodySegCallback(entry, app.ralvarix.ErrorCodeCallback(clip, listener, 0L), 0L)).run()

        // The extractor failure is the last event, under code 20101.
        assertEquals("error 20101 startVideoFaceDetect: Failed to instantiate extractor.", events.last())
        // After the failure the entry holds no cache and the asset no effect.
        assertNull(entry.info)
        assertTrue(entry.asset.effects.isEmpty())
    }

    @Test
    fun aSegmentationThatFailsOnItsWorkerClosesTheDialogOnTheUiThread() {
        val activity = Robolectric.buildActivity(VideoClipsActivity::class.java).setup().get()
        val resetOn = mutableListOf<Thread>()
        // Records the thread of each setProgress call so the case can tell where the reset ran.
        activity.i0 = object : ProgressDialog(activity, Runnable {}) {
            override fun setProgress(progress: Int) { resetOn += Thread.currentThread(); super.setProgress(progress) }
        }.apply { show() }
        val result = app.videoclips.segment.BodySegResultCallback(activity, "done", "failed")

        // The segmentation's failure arrives on its worker, as its progress does.
        thread { result.onError(20101, "detect is failed") }.join()
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one reset, made on the main thread, leaves progress at 0 and the dialog closed.
        assertEquals(listOf(Looper.getMainLooper().thread), resetOn)
        assertEquals(0, activity.i0.progress)
        assertFalse(activity.i0.isShowing)
    }
}
