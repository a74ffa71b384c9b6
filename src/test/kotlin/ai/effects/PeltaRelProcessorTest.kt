/*
 * Tests the hair-dye processor from model load to finished effect. loaded() runs initialize and
 * waits for the terminal event after progress 100; peltaRel then dyes a frame and puts one
 * PeltaRelEffect on the asset, replacing any earlier one. Video is covered at three points:
 * PeltaRelEncodeCallback, which moves the encoded file into place only when aiApplied is set;
 * VideoFrameProcessor, which reports an unreadable source; and processFrames, whose progress
 * follows each frame's time. Processor fields such as listener, encoder, width, height and
 * aiApplied are set directly to reach each step.
 */
package ai.effects

import ai.engines.ModelServer
import ai.engines.appContextHolder
import ai.engines.awaitMain
import ai.model.LocalModelManager
import android.graphics.Bitmap
import app.effect.PeltaRelEffect
import app.filter.AnalyzeCallback
import app.filter.AnalyzeListener
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset
import com.huawei.hms.videoeditor.sdk.asset.c_2
import com.huawei.hms.videoeditor.sdk.lane.c_2 as VideoLane
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import render2.AiColorCallback
import java.io.File
import android.graphics.SurfaceTexture
import android.view.Surface
import ai.effects2.EglSurfaceHelper
import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.b_2
import extractor.MediaExtractorFactory
import frame.extractor.ShadowVideoExtractor
import frame.extractor.TestVideo
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodec
import render2.BitmapDrawer
import render2.RenderState
import render2.SurfaceFrameListener
import kotlin.concurrent.thread
import java.lang.ref.WeakReference

/** Hair dye through its processor: the model load into it, and a picture dyed onto its asset's effect. */
@RunWith(RobolectricTestRunner::class)
class PeltaRelProcessorTest {
    /**
     * Nullable so a test can stop the server and drop it; tearDown stops only one that is still
     * set.
     */
    private var server: ModelServer? = ModelServer()

    /**
     * Serves both as the load callback and as the dye listener, keeping every event as a string so
     * the order can be compared.
     */
    private class Listener : AnalyzeCallback, AnalyzeListener {
        val events = mutableListOf<String>()
        override fun onProgress(progress: Int) { events += "progress:$progress" }
        override fun onError(code: Int, str: String?) { events += "error:$code:$str" }
        override fun onSuccess() { events += "success" }
    }

    @Before
    fun setUp() {
        HVEEditorLibraryApplication.c = RuntimeEnvironment.getApplication()
        appContextHolder()
        analytics.AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        LocalModelManager.instance = null
    }

    @After
    fun tearDown() {
        server?.stop()
        stopKoin()
    }

    private fun loaded(): PeltaRelProcessor {
        val processor = PeltaRelProcessor()
        val loading = Listener()
        processor.initialize(loading, "task-1")
        // Progress 100 comes before the terminal event, so the wait goes on until something
        // follows it.
        awaitMain { loading.events.isNotEmpty() && loading.events.last() != "progress:100" }
        assertEquals(listOf("progress:100", "success"), loading.events)
        return processor
    }

    @Test
    fun aPictureIsDyedAndItsAssetGetsTheHairDyeEffect() {
        val processor = loaded()
        assertNotNull(processor.analyzer)

        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "portrait.png")
        // Any content will do; the bytes are hashed, and the effect's draftId must equal the
        // file's SHA-256.
        picture.writeBytes(byteArrayOf(1, 2, 3))
        val asset = HVEImageAsset(picture.path, WeakReference(null)).apply { z = picture.path }
        val listener = Listener()
        val frame = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)
        val color = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        // Strength 70 and the two paths must appear unchanged on the effect made from this frame
        // and colour.
        processor.peltaRel(AiColorCallback(asset, listener, 70, "maps/brown", "colors/brown.png"), frame, color)
        awaitMain { listener.events.isNotEmpty() }

        assertEquals(listOf("success"), listener.events)
        val effect = asset.effects.single() as PeltaRelEffect
        // The effect's bitmap takes the dyed frame's 8 by 6 size.
        assertEquals(8, effect.strongestBitmap.width)
        assertEquals(6, effect.strongestBitmap.height)
        assertTrue(effect.bitmapDirty)
        assertEquals(70, effect.strength)
        assertEquals("maps/brown", effect.colorMapPath)
        assertEquals("colors/brown.png", effect.colorAssetPath)
        assertEquals(app.util6.MediaUtils.getFileSha256(picture, true), effect.draftId)

        // dyed again: the effect is replaced, not added
        processor.peltaRel(AiColorCallback(asset, listener, 30, "maps/red", "colors/red.png"), frame, color)
        // Waits for the second dye's event, since the first success is already in the list.
        awaitMain { listener.events.size > 1 }
        // single() would throw if a second effect had been added, so this proves the old one was
        // replaced with strength 30.
        assertEquals(30, (asset.effects.single() as PeltaRelEffect).strength)
    }

    @Test
    fun aMissingModelReachesTheCallbackAndLeavesNoAnalyzer() {
        server!!.stop()
        server = null
        // Deleting both app directories removes any stored model, so the load must fail.
        File(RuntimeEnvironment.getApplication().filesDir.path).deleteRecursively()
        File(RuntimeEnvironment.getApplication().noBackupFilesDir.path).deleteRecursively()
        val processor = PeltaRelProcessor()
        val loading = Listener()
        processor.initialize(loading, "task-2")
        awaitMain { loading.events.isNotEmpty() }
        // This load reports error code 0, not the 20120 that other features use for a missing
        // model.
        assertEquals(listOf("error:0:Model not exist"), loading.events)
        assertNull(processor.analyzer)

        // without an analyzer a picture is not analysed and its asset keeps no effect
        val asset = HVEImageAsset("/pictures/p.png", WeakReference(null))
        val listener = Listener()
        // With no analyzer the call must do nothing, even with a null colour bitmap.
        processor.peltaRel(AiColorCallback(asset, listener, 1, "", ""), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), null)
        // The condition never holds, so the wait runs out instead of ending early, giving any late
        // callback time to show up.
        awaitMain { false }
        assertEquals(emptyList<String>(), listener.events)
        assertTrue(asset.effects.isEmpty())
    }

    @Test
    fun theDyedVideoTakesTheClipsPlaceWithItsEffectAndAnEncodeWithoutADyedFrameIsAnError() {
        val context = RuntimeEnvironment.getApplication()
        val editor = HuaweiVideoEditor()
        // The source clip has 300 bytes and the encode 100 bytes of 7, so a byte comparison shows
        // which file ended up at the output path.
        val video = File(context.cacheDir, "hair.mp4").apply { writeBytes(ByteArray(300) { it.toByte() }) }
        val clip = c_2(video.path, WeakReference(editor)).apply { x = 0; w = 1; z = video.path }
        val lane = VideoLane {}
        // The clip sits second on the lane, behind another asset, so the test shows that only the
        // matching asset is changed.
        lane.assets += listOf(c_2("other.mp4", null), clip)
        editor.r().y += lane
        val encoded = File(context.cacheDir, "encoded.mp4").apply { writeBytes(ByteArray(100) { 7 }) }
        val output = File(context.filesDir, "dyed.mp4").path
        // aiApplied decides whether the encode is accepted; this first case sets it so the success
        // path runs.
        val processor = PeltaRelProcessor().apply { aiApplied = true }
        val listener = Listener()

        PeltaRelEncodeCallback(processor, AiColorCallback(clip, listener, 50, "maps/brown", "colors/brown.png"),
            encoded.path, output, 0L).onFinished(true, output)

        assertEquals(listOf("progress:100", "success"), listener.events)
        // The encoded file is moved, not copied: it is gone and the output holds its exact bytes.
        assertFalse(encoded.exists())
        assertEquals(ByteArray(100) { 7 }.toList(), File(output).readBytes().toList())
        assertEquals(output, clip.path)
        assertEquals("other.mp4", lane.assets[0].path)
        val effect = clip.effects.single() as PeltaRelEffect
        // The effect keeps the clip's first path and the dyed file's path under these two keys, so
        // the source can still be found.
        assertEquals(video.path, effect.D("AIColorOriginPath"))
        assertEquals(output, effect.D("AIColorPath"))
        assertEquals(50, effect.strength)
        assertEquals("maps/brown", effect.colorMapPath)

        // a video in which no frame was dyed is not taken
        processor.aiApplied = false
        val failed = Listener()
        PeltaRelEncodeCallback(processor, AiColorCallback(clip, failed, 50, "", ""), encoded.path, output, 0L)
            .onFinished(true, output)
        // With aiApplied false the encode is turned down with 20101 and the clip keeps the path it
        // already had.
        assertEquals(listOf("error:20101:AI_ERROR_UNKNOWN"), failed.events)
        assertEquals(output, clip.path)

        // an encode that cannot be copied to its output is an error and is kept
        processor.aiApplied = true
        val uncopied = Listener()
        encoded.writeBytes(ByteArray(100) { 7 })
        // The cache directory is given as the output, so the copy can't succeed; the encode is
        // reported as 20101 and left on disk.
        PeltaRelEncodeCallback(processor, AiColorCallback(clip, uncopied, 50, "", ""), encoded.path, context.cacheDir.path, 0L)
            .onFinished(true, context.cacheDir.path)
        assertEquals(listOf("error:20101:AI_ERROR_UNKNOWN"), uncopied.events)
        assertTrue(encoded.exists())
        assertEquals(output, clip.path)
    }

    @Test
    fun aVideoThatCantBeReadIsReportedAndNothingIsEncoded() {
        val processor = PeltaRelProcessor()
        val listener = Listener()
        val asset = HVEImageAsset("/videos/none.mp4", WeakReference(null))
        processor.listener = AiColorCallback(asset, listener, 1, "", "")
        processor.encoder = media.pipeline.SkyWaterDetector(File(RuntimeEnvironment.getApplication().filesDir, "out.mp4").path)

        // run() is called on this thread, so every report has arrived by the time the assertions
        // run.
        VideoFrameProcessor(processor, "/videos/none.mp4", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)).run()

        assertEquals("error:20112:Wrong Video Format,IS Null", listener.events.last())
        // The error may come more than once, but every event must be a 20112 error.
        assertTrue(listener.events.all { it.startsWith("error:20112:") })
        // The encoder never got a codec, which shows that encoding never started.
        assertNull(processor.encoder.mediaCodec)
    }

    @Test
    @Config(shadows = [ShadowVideoExtractor::class])
    fun eachFrameOfAVideoIsDyedAndTheProgressFollowsItsTime() {
        // The decoder registered here copies each input buffer straight to its output.
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(64, 64) { input, output -> output.put(input) })
        val processor = loaded()
        val context = RuntimeEnvironment.getApplication()
        val video = TestVideo.write(File(context.cacheDir, "hair.mp4"), 5, 100_000L, 5, 16, 16)
        val extractor = MediaExtractorFactory.create(video.path)
        extractor.setDataSource(video.path)
        extractor.selectTrack(0)
        val frames = SurfaceFrameListener().apply { surfaceTexture = SurfaceTexture(0) }
        val decoder = b_2.b(extractor.getTrackFormat(0), Surface(frames.surfaceTexture), null, null)
        val listener = Listener()
        processor.listener = AiColorCallback(HVEImageAsset(video.path, WeakReference(null)), listener, 1, "", "")
        processor.encoder = media.pipeline.SkyWaterDetector(File(context.filesDir, "dyed.mp4").path)
        processor.width = 16
        processor.height = 16
        // the device's side: the decoder's texture hears of each rendered frame
        var decoding = true
        // Marks a frame as available every millisecond until decoding is cleared, so processFrames
        // never stalls waiting for one.
        val device = thread { while (decoding) { frames.onFrameAvailable(frames.surfaceTexture); Thread.sleep(1) } }

        try {
            processor.processFrames(extractor, decoder, frames, RenderState(16, 16).apply { surfaceTexture = frames.surfaceTexture; vertexBuffer = app.gl.render.GlUtil.toFloatBuffer(vertices) }, 500_000L,
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), EglSurfaceHelper(null, 1), BitmapDrawer().apply { init() })
        } finally {
            // Stops the loop and joins the thread, even if processFrames throws, so no thread
            // outlives the test.
            decoding = false
            device.join()
        }

        assertTrue(processor.aiApplied)
        // Progress is each frame's time out of 500_000; the five frames give 0 to 80 in steps of
        // 20, and 100 is never reported here.
        assertEquals(listOf("progress:0", "progress:20", "progress:40", "progress:60", "progress:80"), listener.events)
    }
}
