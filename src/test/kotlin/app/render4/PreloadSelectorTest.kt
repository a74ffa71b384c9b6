/*
 * Checks the preload selector's timing rules. How far ahead a clip is prepared depends on how far
 * its source start lies past the previous sync frame. Seeking, or a file that cannot be read,
 * keeps the plain 1500 ms window. Clips go online once their start falls inside the window ahead,
 * and prepared clips go offline once time passes their end plus a 250 ms tail. The extractor is a
 * shadow, and the test waits for it to finish loading before asking for windows.
 */
package app.render4

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.sdk.asset.c_2
import com.huawei.hms.videoeditor.sdk.asset.d_2
import frame.extractor.ExtractorCache
import frame.extractor.ShadowVideoExtractor
import frame.extractor.TestVideo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.lang.ref.WeakReference
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVideoExtractor::class])
class PreloadSelectorTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun tearDown() = stopKoin()

    private fun video(path: String, start: Long, end: Long, sourceStart: Long = 0L, prepared: Boolean = false) =
        c_2(path, WeakReference(null)).apply { startTime = start; endTime = end; startOffset = sourceStart; O = prepared }

    @Test
    fun theWindowAheadShrinksWithTheDistanceToTheLastIFrame() {
        // sync frames at 0, 1 s and 2 s
        val path = TestVideo.write(folder.newFile("clip.mp4"), 30, 100_000L, 10).path
        val extractor = ExtractorCache.getInstance().getExtractor(path)!!
        // Polls every 10 ms until the extractor's state reads 2, with no timeout.
        while (extractor.state != 2) Thread.sleep(10)
        val selector = PreloadSelector(HuaweiVideoEditor())

        // an asset showing its source from 1.1 s, 1.3 s, 1.5 s and 1.95 s: 100, 300, 500, 950 ms past an I-frame
        assertEquals(listOf(400L, 600L, 900L, 1500L),
            listOf(1100L, 1300L, 1500L, 1950L).map { selector.getPreloadWindow(video(path, 4000, 6000, it)) })
        // from the source's start, and while seeking, which keeps the plain window
        assertEquals(400L, selector.getPreloadWindow(video(path, 4000, 6000)))
        selector.seeking = true
        // A source start of 1950 would also give 1500, so this case shows only that seeking does
        // not lower the window.
        assertEquals(1500L, selector.getPreloadWindow(video(path, 4000, 6000, 1950L)))
    }

    @Test
    fun assetsGoOnlineInsideTheWindowAndOfflineAfterTheTail() {
        val selector = PreloadSelector(HuaweiVideoEditor())
        // files that are not there keep the plain 1500 ms window and the 250 ms tail
        val soon = video("/none/a.mp4", 2400, 3000)
        val later = video("/none/b.mp4", 2600, 4000)
        val playing = video("/none/c.mp4", 0, 1000, prepared = true)
        val lane = CopyOnWriteArrayList<d_2>(listOf(soon, later, playing))

        // At 1000 ms the window reaches 2500: soon (2400) is inside, later (2600) is outside, and
        // the already prepared clip is not offered again.
        assertEquals(listOf(soon), selector.getOnlineAssets(1000L, lane, true))
        // a prepared asset stays while time is within its tail, and is released after it
        assertEquals(emptyList<d_2>(), selector.getOfflineAssets(lane, 1200L, true))
        // The clip ended at 1000, and with the 250 ms tail it is kept until 1250. At 1300 it is
        // released.
        assertEquals(listOf(playing), selector.getOfflineAssets(lane, 1300L, true))
    }
}
