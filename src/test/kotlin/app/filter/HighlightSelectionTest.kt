/*
 * Tests the highlight selection path from model download through VideoAnalyzeManager to the menu.
 * The model is fetched from a local ModelServer into the manager's analyzer. After that, analyzing
 * a ten-second clip on the main lane trims the clip to the highlight, reports to the menu view
 * model and releases the detector. Without a detector nothing happens, and a negative highlight
 * result still reaches the menu but changes nothing else.
 */
package app.filter

import ai.engines.ModelServer
import ai.engines.appContextHolder
import ai.engines.awaitMain
import ai.effects.VideoSelectionCallback
import ai.model.LocalModelManager
import analytics.AppContextHolder
import com.google.common.math.f_2
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.sdk.asset.c_2
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.MenuViewModel
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel
import highlight.HighlightTarget
import media.frame.DoneCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import videoselection.ModelDownloader
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class HighlightSelectionTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val server = ModelServer()
    private val editor = HuaweiVideoEditor()
    /**
     * A single video lane is appended for each test instance, and each test's clip is added to it.
     */
    private val lane = editor.r().appendVideoLane()

    @Before
    fun setUp() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        LocalModelManager.instance = null
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /** The menu's highlight target for a ten-second clip on the main lane. */
    private fun target(manager: VideoAnalyzeManager): HighlightTarget {
        // The clip is 10,000 ms long at 1280 × 720 and is backed by a small file in the temporary
        // folder.
        val clip = c_2(WeakReference(editor), folder.newFile("a.mp4").apply { writeText("video") }.path, 10_000, 1280, 720)
        lane.appendVideoAssetInternal(clip, 0)
        return HighlightTarget().apply {
            viewModel = MenuViewModel().apply { n = EditPreviewViewModel(); u = manager }
            videoAsset = clip
            asset = clip
            lane = this@HighlightSelectionTest.lane
        }
    }

    @Test
    fun theHighlightKeepsThreeSecondsOfTheClipAndReleasesTheDetector() {
        val manager = VideoAnalyzeManager()
        var loaded = false
        // The download completes through VideoSelectionCallback, which leaves a detector on the
        // manager's analyzer before onDone is called. The test waits until loaded is set.
        ModelDownloader(appContextHolder()).downloadModel(f_2(), VideoSelectionCallback(manager.analyzer, object : DoneCallback {
            override fun onDone() { loaded = true }
            override fun onError(message: String?) {}
        }, System.currentTimeMillis()))
        awaitMain { loaded }
        assertNotNull(manager.analyzer.detector)
        val target = target(manager)

        manager.analyzeVideo(target.asset.path, target)
        // the stand-in engine's highlight starts at the video's beginning
        awaitMain { target.viewModel.x.value != null }
        assertEquals(1, target.viewModel.x.value)
        // The trimmed clip spans 0 to 3000 ms: three seconds from the start, where the highlight
        // was found.
        assertEquals(listOf(0L, 3000L), listOf(target.asset.startTime, target.asset.endTime))
        // The detector is released once the analysis is done, leaving the analyzer without one.
        assertNull(manager.analyzer.detector)
    }

    @Test
    fun withoutADetectorTheClipStaysWholeAndTheMenuHearsNothing() {
        val manager = VideoAnalyzeManager()
        val target = target(manager)
        // With no model downloaded, the analyzer has no detector, so analyzeVideo neither trims
        // the clip nor reports to the menu.
        manager.analyzeVideo(target.asset.path, target)
        assertNull(target.viewModel.x.value)
        assertEquals(10_000L, target.asset.endTime)
    }

    @Test
    fun aNegativeHighlightLeavesTheClipAndTheDetectorButStillTellsTheMenu() {
        val manager = VideoAnalyzeManager()
        val detector = videoselection.VideoSelectionAnalyzer(appContextHolder())
        manager.analyzer.detector = detector
        val target = target(manager)
        // The callback is given -1 directly, bypassing analysis.
        ai.effects.AiSelectionCallback(target, System.currentTimeMillis()).onResult(-1)
        awaitMain { target.viewModel.x.value != null }
        assertEquals(1, target.viewModel.x.value)
        assertEquals(10_000L, target.asset.endTime)
        assertEquals(detector, manager.analyzer.detector)
    }
}
