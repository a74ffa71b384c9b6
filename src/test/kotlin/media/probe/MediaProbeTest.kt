/*
 * Checks that MediaProbe.probeMedia returns a result only for a readable video whose size and
 * duration it can find. It returns null for transport streams, missing or empty paths, and tracks
 * without a duration.
 */
package media.probe

import frame.extractor.ShadowVideoExtractor
import frame.extractor.TestVideo
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVideoExtractor::class])
class MediaProbeTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aVideoWithItsSizeAndDurationIsReadAndOtherFilesAreNot() {
        assertNotNull(MediaProbe.probeMedia(TestVideo.write(folder.newFile("clip.mp4"), 10, 100_000L, 5).path))

        // transport streams are refused before they are opened, whatever they hold
        assertNull(MediaProbe.probeMedia(TestVideo.write(folder.newFile("clip.M2TS"), 10, 100_000L, 5).path))
        // A path with no file gives null rather than throwing.
        assertNull(MediaProbe.probeMedia(folder.root.path + "/none.mp4"))
        assertNull(MediaProbe.probeMedia(""))
        // without a duration in the track the file's metadata must give it, and here it gives none
        assertNull(MediaProbe.probeMedia(TestVideo.write(folder.newFile("noduration.mp4"), 10, 100_000L, 5, withDuration = false).path))
    }
}
