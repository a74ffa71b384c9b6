/*
 * Feeds MediaInfo.readMetadata from ShadowMediaMetadataRetriever values registered per path and
 * checks what it keeps. The tests cover deriving the frame rate from the frame count and duration,
 * and the way the getters wait on latches when parsing stops early.
 */
package frame.extractor

import android.media.MediaMetadataRetriever
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever

@RunWith(RobolectricTestRunner::class)
class MediaInfoTest {
    @After
    fun tearDown() = stopKoin()

    private fun read(path: String, vararg values: Pair<Int, String>): MediaInfo {
        // The shadow holds metadata per path, so each test uses its own path to keep its values
        // apart.
        values.forEach { (key, value) -> ShadowMediaMetadataRetriever.addMetadata(path, key, value) }
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(path)
        val info = MediaInfo(path)
        try {
            info.readMetadata(retriever)
        } catch (e: NumberFormatException) {
            // FrameExtractor catches this and keeps what was parsed
        }
        return info
    }

    @Test
    fun theFrameRateComesFromTheFrameCountWhenTheContainerHasNone() {
        val info = read(
            "/clip.mp4",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "1920",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "1080",
            MediaMetadataRetriever.METADATA_KEY_DURATION to "10000",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT to "299",
        )
        // 299 frames over 10,000 ms is 29.9 frames a second, which is stored as 29 with the
        // fraction dropped.
        assertEquals(29, info.frameRate)
        assertEquals(1920, info.getWidth(0))
        assertEquals(10000L, info.getDurationMs())
    }

    @Test
    fun aBadValueStopsParsingAndTheUnreadFieldsWaitThenStayUnknown() {
        val info = read(
            "/bad.mp4",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "640",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "tall",
            MediaMetadataRetriever.METADATA_KEY_DURATION to "4000",
        )
        // The width was parsed before the bad height, so it is kept.
        assertEquals(640, info.getWidth(0))
        val start = System.currentTimeMillis()
        assertEquals(-1, info.getHeight())
        assertEquals(-1L, info.getDurationMs())
        // each getter waited out its 500 ms for the format and duration that never came
        assert(System.currentTimeMillis() - start >= 1000)

        // once the format step has run, an unknown field is answered at once
        info.formatLatch.countDown()
        val released = System.currentTimeMillis()
        // getRotation answers -1 after the latch has been counted down, with no wait.
        assertEquals(-1, info.getRotation())
        assert(System.currentTimeMillis() - released < 400)
    }
}
