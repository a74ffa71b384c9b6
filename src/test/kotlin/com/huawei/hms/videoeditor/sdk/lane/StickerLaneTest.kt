/*
 * Exercises a sticker lane appended to a fresh editor. It covers appending stickers by start and
 * duration, splitting one asset at an offset into it, and rebuilding the lane from its draft. It
 * also checks how a split divides keyframes and intro and outro durations between the two pieces.
 * span packs start, end and startOffset for compact comparisons, and the sticker paths are empty
 * files in a TemporaryFolder.
 */
package com.huawei.hms.videoeditor.sdk.lane

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset
import com.huawei.hms.videoeditor.sdk.asset.StickerAsset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import timeline.model.Segment
import timeline.model.WordAsset
import java.lang.ref.WeakReference

class StickerLaneTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val editor = HuaweiVideoEditor()
    /**
     * JUnit builds a new instance for each case, so each case gets its own editor and lane.
     */
    private val lane = editor.r().appendStickerLane()

    private fun span(asset: HVEAsset) = listOf(asset.startTime, asset.endTime, asset.startOffset)

    @Test
    fun insertedStickersTakeTheirSpanAndASplitCutsOneInTwoAtThePoint() {
        // Arguments are start and duration, so 1000 plus 3000 ends at 4000, and the lane ends at
        // the later sticker's end, 6000.
        val first = lane.appendStickerAsset(1000, 3000, folder.newFile("a.png").path)!!
        val second = lane.appendStickerAsset(5000, 1000, folder.newFile("b.png").path)!!
        assertEquals(listOf(1000L, 4000L, 0L), span(first))
        assertEquals(6000L, lane.endTime)

        // The offset counts from the asset's start. Cutting the 1000 to 4000 sticker 1000 ms in
        // splits it at 2000, the second piece starts 1000 into the source, and the next sticker
        // moves to index 2.
        assertEquals(true, lane.splitAsset(0, 1000))

        assertEquals(3, lane.assets.size)
        assertEquals(listOf(1000L, 2000L, 0L), span(lane.assets[0]))
        assertEquals(listOf(2000L, 4000L, 1000L), span(lane.assets[1]))
        assertSame(second, lane.assets[2])
        assertEquals(2, second.index)
    }

    @Test
    fun splitOutsideTheLaneIsRefusedAndLeavesItAsItWas() {
        lane.appendStickerAsset(0, 2000, folder.newFile("a.png").path)

        // Index 1 does not exist with one asset, and -1 is negative, so both splits are refused.
        assertFalse(lane.splitAsset(1, 500))
        assertFalse(lane.splitAsset(-1, 500))
        assertEquals(1, lane.assets.size)
        assertEquals(listOf(0L, 2000L, 0L), span(lane.assets[0]))
        // An empty path gives no asset.
        assertNull(lane.appendStickerAsset(0, 1000, ""))
    }

    @Test
    fun draftLoadedIntoANewLaneHoldsTheSameStickersAndKeepsTheMissingOnes() {
        lane.appendStickerAsset(0, 1000, folder.newFile("a.png").path)
        lane.appendStickerAsset(2000, 1500, folder.newFile("b.png").path)
        lane.splitAsset(1, 500)
        // Type 103 with a path that was never created. The loaded lane leaves it out of its assets
        // but keeps the same object, and its next draft writes it back as the fourth frame after
        // the three stickers.
        val missing = WordAsset().apply { type = 103; tag = folder.root.path + "/gone.png"; startTime = 9000 }
        val draft = lane.toDraft().apply { frames.add(missing) }

        val loaded = StickerLane(null, WeakReference(editor))
        loaded.loadFromDraft(draft)

        assertEquals(2, draft.type)
        assertEquals(lane.assets.map(::span), loaded.assets.map(::span))
        assertEquals(lane.assets.map { it.path }, loaded.assets.map { it.path })
        assertEquals(listOf(0, 1, 2), loaded.assets.map { it.index })
        assertEquals(lane.endTime, loaded.endTime)
        val again: Segment = loaded.toDraft()
        assertEquals(4, again.frames.size)
        assertSame(missing, again.frames[3])
    }

    @Test
    fun splitStickerWithKeyframesEndsTheFirstPieceAndStartsTheSecondWithOneAtTheCut() {
        val sticker = lane.appendStickerAsset(0, 4000, folder.newFile("a.png").path)!!
        sticker.hasKeyframes()
        sticker.keyframeManager.t.addAll(listOf(0L, 4000L).map { time -> sticker.createKeyframe(time) })

        lane.splitAsset(0, 1000)

        val (first, second) = lane.assets.map { it as StickerAsset }
        // The piece before the cut gains a keyframe at 1000 after its own and is ranged 0 to 1000.
        // The piece after it gets 1000 first and is ranged 1000 to 4000. The split sticker's own
        // keyframes stay unchanged.
        assertEquals(listOf(0L, 4000L, 1000L), first.timestamps)
        assertEquals(listOf(0L, 1000L), first.keyframeManager.let { listOf(it.rangeStart, it.rangeEnd) })
        assertEquals(listOf(1000L, 0L, 4000L), second.timestamps)
        assertEquals(listOf(1000L, 4000L), second.keyframeManager.let { listOf(it.rangeStart, it.rangeEnd) })
        assertEquals(listOf(0L, 4000L), sticker.timestamps)
    }

    @Test
    fun splitStickerKeepsAnIntroOnlyOnTheFirstPieceAndAnOutroOnlyOnTheSecond() {
        lane.appendStickerAsset(0, 4000, folder.newFile("a.png").path)!!.introDuration = 500
        lane.appendStickerAsset(5000, 4000, folder.newFile("b.png").path)!!.outroDuration = 500

        lane.splitAsset(0, 1000)
        // After the first split the second sticker sits at index 2, so the lane ends with four
        // assets.
        lane.splitAsset(2, 1000)

        assertEquals(listOf(500L, 0L, 0L, 0L), lane.assets.map { it.introDuration })
        assertEquals(listOf(0L, 0L, 0L, 500L), lane.assets.map { it.outroDuration })
    }
}
