/*
 * Checks how a VideoLane lays out clips as they are appended, inserted, split and cut, each clip
 * built over a small temporary file with a fixed length in ms. spans reads each clip's start and
 * end in lane order, and trims reads its startOffset and inPoint, which between them record what
 * is taken off the head and tail of its file. The editor is kept in a field, so the WeakReference
 * handed to every clip stays reachable for the whole test.
 */
package com.huawei.hms.videoeditor.sdk.lane

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset
import com.huawei.hms.videoeditor.sdk.asset.c_2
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
class VideoLaneTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val editor = HuaweiVideoEditor()
    private val ref = WeakReference(editor)
    /** The timeline's main lane (its first video lane): its clips follow one another without gaps. */
    private val lane = editor.r().appendVideoLane()

    @After
    fun tearDown() = stopKoin()

    private fun clip(name: String, length: Long): c_2 {
        // Writing a few bytes makes the file exist and be non-empty.
        val file = folder.newFile(name).apply { writeText("video") }
        return c_2(ref, file.path, length, 1280, 720)
    }

    private fun spans() = lane.assets.map { listOf(it.startTime, it.endTime) }
    private fun trims(asset: HVEAsset) = listOf(asset.startOffset, asset.inPoint)

    @Test
    fun appendedClipsFollowOneAnotherAndAnInsertPushesTheLaterOnesBack() {
        lane.appendVideoAssetInternal(clip("a.mp4", 3000), 0)
        // Appending at lane.endTime places b right after a, at 3000..5000.
        lane.appendVideoAssetInternal(clip("b.mp4", 2000), lane.endTime)
        assertEquals(listOf(listOf(0L, 3000L), listOf(3000L, 5000L)), spans())

        // at the end of the first clip: it goes second, the one after moves on by its length
        assertTrue(lane.insertAsset(clip("c.mp4", 1500), 3000, 1500))
        // c takes 3000..4500 and b moves on by 1500 to 4500..6500.
        assertEquals(listOf(listOf(0L, 3000L), listOf(3000L, 4500L), listOf(4500L, 6500L)), spans())
        // Indexes are renumbered to match the new order.
        assertEquals(listOf(0, 1, 2), lane.assets.map { it.index })
        assertEquals(6500L, lane.endTime)
    }

    @Test
    fun aSplitCutsAClipInTwoAtThePointAndTheHalvesShareItsFile() {
        lane.appendVideoAssetInternal(clip("a.mp4", 3000), 0)
        lane.appendVideoAssetInternal(clip("b.mp4", 2000), lane.endTime)

        assertTrue(lane.splitAsset(0, 1000))

        // Cutting a at 1000 gives 0..1000 and 1000..3000, while b stays at 3000..5000.
        assertEquals(listOf(listOf(0L, 1000L), listOf(1000L, 3000L), listOf(3000L, 5000L)), spans())
        // the left half keeps the file's first second, the right half starts a second in
        assertEquals(listOf(0L, 2000L), trims(lane.assets[0]))
        // The left half's inPoint 2000 is the part of the file after the cut; the right half's
        // startOffset 1000 is the part before it.
        assertEquals(listOf(1000L, 0L), trims(lane.assets[1]))
        assertEquals(lane.assets[0].path, lane.assets[1].path)
    }

    @Test
    fun aCutTakesTimeOffOneEndAndTheLaterClipsCloseTheGap() {
        lane.appendVideoAssetInternal(clip("a.mp4", 3000), 0)
        lane.appendVideoAssetInternal(clip("b.mp4", 2000), lane.endTime)

        // TRIM_IN 1000 shortens a to 2000 ms by raising its startOffset to 1000, and b slides from
        // 3000 back to 2000.
        assertTrue(lane.cutAsset(0, 1000, HVELane.HVETrimType.TRIM_IN))
        assertEquals(listOf(listOf(0L, 2000L), listOf(2000L, 4000L)), spans())
        assertEquals(listOf(1000L, 0L), trims(lane.assets[0]))

        // TRIM_OUT 500 takes from b's tail: inPoint becomes 500 and its end 4000 - 500 = 3500.
        assertTrue(lane.cutAsset(1, 500, HVELane.HVETrimType.TRIM_OUT))
        assertEquals(listOf(listOf(0L, 2000L), listOf(2000L, 3500L)), spans())
        assertEquals(listOf(0L, 500L), trims(lane.assets[1]))
    }

    @Test
    fun aCutOutOfRangeIsRefusedAndLeavesTheLaneAsItWas() {
        lane.appendVideoAssetInternal(clip("a.mp4", 3000), 0)
        lane.appendVideoAssetInternal(clip("b.mp4", 2000), lane.endTime)

        // Cutting all 3000 ms of a is refused, as are a negative amount and index 2 on a two-clip
        // lane; none of them moves a clip or changes a trim.
        assertFalse(lane.cutAsset(0, 3000, HVELane.HVETrimType.TRIM_OUT))
        assertFalse(lane.cutAsset(1, -1, HVELane.HVETrimType.TRIM_IN))
        assertFalse(lane.cutAsset(2, 100, HVELane.HVETrimType.TRIM_IN))
        assertEquals(listOf(listOf(0L, 3000L), listOf(3000L, 5000L)), spans())
        assertEquals(listOf(0L, 0L), trims(lane.assets[0]))
    }
}
