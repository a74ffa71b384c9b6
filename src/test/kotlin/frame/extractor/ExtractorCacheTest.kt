/*
 * Tests ExtractorCache, which hands out one FrameExtractor per video path; the extractor indexes
 * in the background until its state reads 2. The tests check the sync-frame times and media info
 * it records, checkIFrameBetween, reuse of an unchanged file against re-reading a rewritten one,
 * and null for paths that are not files.
 */
package frame.extractor

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.TreeSet

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVideoExtractor::class])
class ExtractorCacheTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun tearDown() = stopKoin()

    private fun indexed(path: String): FrameExtractor {
        // The extractor comes back before indexing is done, so this polls every 10 ms for up to 5
        // s and then asserts that state reached 2.
        val extractor = ExtractorCache.getInstance().getExtractor(path)!!
        val deadline = System.currentTimeMillis() + 5000
        while (extractor.state != 2 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(2, extractor.state)
        return extractor
    }

    private fun iFrames(extractor: FrameExtractor) =
        synchronized(extractor.iFrames.lock) { (extractor.iFrames.values as TreeSet<*>).toList() }

    @Test
    fun aVideoIsIndexedByItsSyncFramesAndKeptPerFile() {
        // 3 s at 10 frames a second, a sync frame every 10 frames
        val path = TestVideo.write(folder.newFile("clip.mp4"), 30, 100_000L, 10).path
        val extractor = indexed(path)
        assertEquals(listOf(0L, 1_000_000L, 2_000_000L), iFrames(extractor))
        assertEquals(3000L, extractor.mediaInfo.getDurationMs())
        assertEquals(1280, extractor.mediaInfo.getWidth(0))

        // an I-frame strictly between two times, none, or the same time twice
        assertEquals(1, extractor.checkIFrameBetween(1_500_000L, 500_000L))
        // A sync frame that sits exactly on an end point does not count.
        assertEquals(0, extractor.checkIFrameBetween(1_000_000L, 1_900_000L))
        assertEquals(0, extractor.checkIFrameBetween(700_000L, 700_000L))

        // the same unchanged file comes back from the cache; a rewritten one is read again
        assertSame(extractor, ExtractorCache.getInstance().getExtractor(path))
        // The file is rewritten with 20 frames and a sync frame every 5, and its lastModified is
        // moved 2 s later so the cache sees the change.
        TestVideo.write(java.io.File(path), 20, 100_000L, 5).setLastModified(extractor.lastModified + 2000)
        val reread = indexed(path)
        assertNotSame(extractor, reread)
        assertEquals(listOf(0L, 500_000L, 1_000_000L, 1_500_000L), iFrames(reread))
    }

    @Test
    fun withoutADurationTheLastSampleGivesIt() {
        // 27 frames, 100,000 us apart, with a sync frame every 8: syncs at 0, 800,000, 1,600,000
        // and 2,400,000 us, and the last sample at 2,600,000 us.
        val path = TestVideo.write(folder.newFile("noduration.mp4"), 27, 100_000L, 8, withDuration = false).path
        val extractor = indexed(path)
        assertEquals(listOf(0L, 800_000L, 1_600_000L, 2_400_000L), iFrames(extractor))
        // stepped from the last sync frame to the last sample
        assertEquals(2600L, extractor.mediaInfo.getDurationMs())
    }

    @Test
    fun aMissingFileGivesNoExtractor() {
        assertNull(ExtractorCache.getInstance().getExtractor(folder.root.path + "/none.mp4"))
        // A directory gets null just as a missing path does.
        assertNull(ExtractorCache.getInstance().getExtractor(folder.root.path))
    }
}
