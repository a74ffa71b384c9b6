/*
 * Runs FaceDetectTask over a short generated video and over a blank picture and checks what it
 * reports. Both end in error 20101 with the text shown: the video after several progress steps
 * between 0 and 100 that end at 100, the picture after a single 100. Each run first loads the
 * detector through InitializeTask against a ModelServer, and only a lone success lets the test go
 * on. setUp registers a shadow AVC decoder that copies each input buffer to its output, so the
 * test video's frames decode without a device codec.
 */
package app.ralvarix

import ai.effects.FaceDetectManager
import ai.engines.ModelServer
import ai.engines.appContextHolder
import ai.engines.awaitMain
import ai.model.LocalModelManager
import android.graphics.Bitmap
import app.filter.AnalyzeCallback
import app.filter.AnalyzeListener
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset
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
import video.track.TrackSegment
import java.io.FileOutputStream

// FaceDetectManager fixes its cache folder when the class loads, from the files folder of the test that loads
// it first; a sandbox of its own (the instrumented package) keeps VideoFaceDetectTest's folder its own.
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVideoExtractor::class], instrumentedPackages = ["app.ralvarix.FaceDetectTask"])
class FaceDetectTaskTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * A ModelServer per test instance, stopped in tearDown.
     */
    private val server = ModelServer()

    /**
     * Implements both listener interfaces so one type serves InitializeTask and FaceDetectTask.
     * The events list's lock guards both lists, so await and the assertions see writes made from
     * any thread.
     */
    private class Listener : AnalyzeListener, AnalyzeCallback {
        val events = mutableListOf<String>()
        val progress = mutableListOf<Int>()
        override fun onError(code: Int, str: String) { synchronized(events) { events += "error $code $str" } }
        override fun onProgress(progress: Int) { synchronized(events) { this.progress += progress } }
        override fun onSuccess() { synchronized(events) { events += "success" } }
        // Polls every 10 ms for up to 10 seconds until some event arrives; on timeout it returns
        // quietly and leaves the assertions to fail.
        fun await() {
            val end = System.currentTimeMillis() + 10_000
            while (synchronized(events) { events.isEmpty() } && System.currentTimeMillis() < end) Thread.sleep(10)
        }
    }

    @Before
    fun setUp() {
        HVEEditorLibraryApplication.c = RuntimeEnvironment.getApplication()
        analytics.AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(64, 64) { input, output -> output.put(input) })
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /** An asset with the face detector loaded through InitializeTask, over the segments given. */
    private fun asset(vararg segments: TrackSegment): HVEImageAsset {
        // The asset is built from the first segment's label, so at least one segment must be
        // passed; none would throw on segments[0].
        val asset = HVEImageAsset(segments[0].label, null)
        asset.m0 = FaceDetectManager(null)
        asset.n0 = segments.toMutableList()
        val loaded = Listener()
        appContextHolder()
        // Clearing the LocalModelManager instance makes the next use build a new one instead of
        // reusing one from an earlier test.
        LocalModelManager.instance = null
        InitializeTask(asset, loaded, System.currentTimeMillis()).run()
        // Waits until InitializeTask has reported; anything other than a lone success stops the
        // test here.
        awaitMain { loaded.events.isNotEmpty() }
        assertEquals(listOf("success"), loaded.events)
        return asset
    }

    @Test
    fun theVideoIsSearchedForFacesWithItsProgressInPercentToTheEnd() {
        val video = TestVideo.write(folder.newFile("clip.mp4"), 10, 100_000L, 5, 32, 32)
        val detected = Listener()

        // One segment from 0 to 1000 over the video; the events are awaited after run before they
        // are checked.
        FaceDetectTask(asset(TrackSegment(video.path, 0L, 1000L, 0L, null)), detected, System.currentTimeMillis()).run()
        detected.await()

        // The stand-in engine finds no face in any frame.
        assertEquals(listOf("error 20101 No face is identified."), detected.events)
        // The segments' length is the whole: the steps are shares of it, and the end is 100.
        assertTrue(detected.progress.toString(), detected.progress.size > 1)
        assertTrue(detected.progress.toString(), detected.progress.all { it in 0..100 })
        assertEquals(100, detected.progress.last())
    }

    @Test
    fun aPictureWithNoFaceEndsTheRunAsAnError() {
        val picture = folder.newFile("face.png")
        // A blank 64×48 PNG, on which the test expects no face to be found.
        FileOutputStream(picture).use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val detected = Listener()

        // A zero-length segment over the picture; events are checked right after run returns, with
        // no wait.
        FaceDetectTask(asset(TrackSegment(picture.path, 0L, 0L, 0L, null)), detected, System.currentTimeMillis()).run()

        assertEquals(listOf("error 20101 No face is identified."), detected.events)
        // The picture goes straight to 100 in one step, unlike the video's several.
        assertEquals(listOf(100), detected.progress)
    }
}
