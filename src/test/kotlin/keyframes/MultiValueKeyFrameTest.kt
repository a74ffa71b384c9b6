/*
 * Checks MultiValueKeyFrame values keyed by name. The tests cover the int, float and long values
 * the test expects after e is given two neighbours, one neighbour, or a key held on only one side,
 * and a round trip through f into a TimelineItem and back with mergeFrom.
 */
package keyframes

import org.junit.Assert.assertEquals
import org.junit.Test
import timeline.model.TimelineItem

class MultiValueKeyFrameTest {
    private fun frame(time: Long, int: Int, float: Float, long: Long) = MultiValueKeyFrame(time).apply {
        putInt("i", int)
        putFloat("f", float)
        putLong("l", long)
    }

    @Test
    fun keyframeHalfwayHoldsTheValuesBetweenItsNeighbours() {
        val halfway = MultiValueKeyFrame(500)
        // The neighbours sit at 0 and 1000 and the frame at 500: int (10+20)/2 = 15, float 2, and
        // long (100+201)/2 = 150.5, which is expected as 150.
        halfway.e(frame(0, 10, 1f, 100), frame(1000, 20, 3f, 201))

        assertEquals(15, halfway.getInt("i"))
        assertEquals(2f, halfway.getFloat("f"), 0f)
        assertEquals(150L, halfway.getLong("l"))
    }

    @Test
    fun longKeyOnOneSideIsCopiedAndASingleNeighbourIsCopiedWhole() {
        val ahead = MultiValueKeyFrame(0).apply { putLong("only", 40) }
        val between = MultiValueKeyFrame(500)
        // Only the earlier neighbour has "only", and its 40 is expected unchanged.
        between.e(ahead, MultiValueKeyFrame(1000))
        assertEquals(40L, between.getLong("only"))

        val after = MultiValueKeyFrame(2000)
        // With null in place of the later neighbour, the values from the frame at 1000 are
        // expected as they stand, not scaled by time.
        after.e(frame(1000, 7, 0.5f, 9), null)
        assertEquals(7, after.getInt("i"))
        assertEquals(0.5f, after.getFloat("f"), 0f)
    }

    @Test
    fun draftItemReadsBackIntoAFrameWithTheSameValues() {
        val item = TimelineItem()
        frame(300, 1, 2f, 3).f(item)

        // The test expects item.duration to hold the frame's time 300 and item.clip to hold its
        // values.
        val loaded = MultiValueKeyFrame(item.duration).apply { mergeFrom(item.clip) }
        assertEquals(1004, item.type)
        assertEquals(300L, loaded.n)
        assertEquals(1, loaded.getInt("i"))
        assertEquals(2f, loaded.getFloat("f"), 0f)
        assertEquals(3L, loaded.getLong("l"))
    }
}
