/*
 * Exercises AudioLane's insertion, splitting and file check with VideoAsset clips backed by empty
 * temporary files. The lane reports each change to an inner TimeLineCallback that counts them in
 * updates, and the tests read back the clips' start and end times in lane order. Koin is stopped
 * after every test so the next one starts without it.
 */
package com.huawei.hms.videoeditor.sdk.lane

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.sdk.asset.VideoAsset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class AudioLaneTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val editor = WeakReference(HuaweiVideoEditor())
    /**
     * Counts onLaneUpdated calls; the tests only need it to be above zero.
     */
    private var updates = 0
    private val lane = AudioLane(HVETimeLineCallback(), editor)

    private inner class HVETimeLineCallback : com.huawei.hms.videoeditor.sdk.HVETimeLine.TimeLineCallback {
        override fun onLaneUpdated() {
            updates++
        }
    }

    @After
    fun stop() = stopKoin()

    private fun clip(name: String) = VideoAsset(folder.newFile(name).path, editor)

    private fun spans() = lane.assets.map { it.startTime to it.endTime }

    @Test
    fun insertedClipsAreOrderedAndSplittingCutsOneClipInTwoAtTheSplitPoint() {
        val song = clip("song.mp3").apply { speed = 2f }
        // Voice goes in first at 6000 for 2000 ms and the song later at 1000 for 4000 ms, yet the
        // song is listed first: the lane keeps its clips by start time.
        assertTrue(lane.insertAsset(clip("voice.mp3"), 6000, 2000))
        assertTrue(lane.insertAsset(song, 1000, 4000))
        assertEquals(listOf(1000L to 5000L, 6000L to 8000L), spans())
        assertEquals(8000L, lane.endTime)

        // The split point counts from the clip's own start, so 1000 + 1500 cuts at 2500.
        assertTrue(lane.splitAsset(0, 1500))

        assertEquals(listOf(1000L to 2500L, 2500L to 5000L, 6000L to 8000L), spans())
        // the later piece starts in its source where the split fell, scaled by the speed
        assertEquals(3000L, lane.assets[1].startOffset)
        assertEquals(8000L, lane.endTime)
        assertTrue(updates > 0)
    }

    @Test
    fun splittingAFastTrimmedClipKeepsItsTrimOnBothPieces() {
        val song = clip("song.mp3").apply { speed = 2f }
        assertTrue(lane.insertAsset(song, 1000, 4000))
        lane.assets[0].inPoint = 1000

        // The later piece 2500..5000 lasts 2500 ms, which at speed 2 is 5000 ms of source; with
        // the 1000 trim that makes 6000.
        assertTrue(lane.splitAsset(0, 1500))

        // the earlier piece leaves out the later one's 2500 ms at speed 2 besides the trim
        assertEquals(listOf(6000L, 1000L), lane.assets.map { it.inPoint })
    }

    @Test
    fun aSplitOutsideTheLaneAndAMissingFileAreRefused() {
        lane.insertAsset(clip("song.mp3"), 0, 3000)

        // With one clip, index 1 is past the end and -1 before the start; neither split changes
        // the spans.
        assertFalse(lane.splitAsset(1, 500))
        assertFalse(lane.splitAsset(-1, 500))
        assertEquals(listOf(0L to 3000L), spans())

        // checkAsset follows whether the path exists on disk, shown with a missing file and a
        // freshly made one.
        assertFalse(lane.checkAsset(folder.root.path + "/gone.mp3"))
        assertTrue(lane.checkAsset(folder.newFile("here.mp3").path))
    }
}
