/*
 * Exercises the preload manager's passes over an editor timeline of decoded test videos. The
 * visible pass prepares clips near the playhead, releases clips far from it, pre-seeks prepared
 * clips that start soon, and switches a clip whose file is missing to a placeholder. The pre-seek
 * task moves a prepared clip's decoder to its source start only while the clip still lies ahead of
 * the timeline. The invisible pass starts the sound of clips that are due and stops clips past
 * their tail. The decoder and the extractor are both shadows, so the test runs without real media
 * hardware.
 */
package app.render4

import android.graphics.SurfaceTexture
import android.view.Surface
import app.ralvarix.TimelineControl
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.sdk.asset.c_2
import frame.extractor.ShadowVideoExtractor
import frame.extractor.TestVideo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodec
import render2.VideoCodecController
import java.lang.ref.WeakReference
import com.huawei.hms.videoeditor.sdk.lane.c_2 as VideoLane

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVideoExtractor::class])
class PreloadManagerTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val editor = HuaweiVideoEditor()
    private val lane = VideoLane { }

    @Before
    fun setUp() {
        // A 64×64 shadow decoder for video/avc that copies each input buffer to its output, so
        // decoders can be prepared without real codecs.
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(64, 64) { input, output -> output.put(input) })
        // The lane is attached before any clip is built, since clip() appends each clip to it.
        editor.r().y += lane
        // The path set here is the one the first test expects a clip with a missing file to take.
        HuaweiVideoEditor.N = "/placeholder.png"
    }

    @After
    fun tearDown() {
        ShadowMediaCodec.clearCodecs()
        stopKoin()
    }

    private fun clip(path: String, start: Long, end: Long, sourceStart: Long = 0L, prepared: Boolean = false) =
        c_2(path, WeakReference(editor)).apply {
            // Times are in timeline milliseconds, and sourceStart is the offset into the file.
            // index is taken before the append, so it is the clip's zero-based place in the lane.
            startTime = start; endTime = end; startOffset = sourceStart; O = prepared; index = lane.assets.size
            lane.assets += this
        }

    /**
     * A decoder opened on the file and prepared with a surface over texture 0.
     */
    private fun decoderOf(path: String) = VideoCodecController(path).apply { prepare(Surface(SurfaceTexture(0)), 0) }

    @Test
    fun aPassAtTimeZeroPreparesWhatIsShownReleasesWhatIsFarAndPreSeeksTheClipAhead() {
        // 3 s at 10 frames a second, sync frames at 0, 1 s and 2 s
        val path = TestVideo.write(folder.newFile("clip.mp4"), 30, 100_000L, 10).path
        val shown = clip(path, 0, 200)
        // prepared already, and starting within the window ahead
        val next = clip(path, 200, 2000, sourceStart = 1000, prepared = true).apply { codec = decoderOf(path) }
        // Starts at 5000 ms, far beyond any window ahead at time 0, so the pass lets it go.
        val far = clip(path, 5000, 6000, prepared = true).apply { codec = decoderOf(path) }
        val missing = clip(folder.root.path + "/none.mp4", 100, 1000)

        // One visible pass at timeline time 0.
        PreloadManager(editor).updateVisibleAssets(editor.r(), 0L, true)

        assertTrue(shown.O)
        assertFalse(far.O)
        // the next clip's decoder now stands on its first frame, 1 s into its file
        assertEquals(200L, next.T0)
        // The decoder position is in microseconds: the 1000 ms source start × 1000 = 1 000 000.
        assertEquals(1_000_000L, next.codec.videoCodec.q)
        // The far clip got no pre-seek.
        assertEquals(-1L, far.T0)
        // a clip whose file is gone shows the placeholder and is prepared all the same
        assertEquals("/placeholder.png", missing.path)
        assertTrue(missing.O)
    }

    @Test
    fun onlyAPreparedClipWithADecoderAheadOfTheTimelineIsPreSeekedAndOnlyOnce() {
        val path = TestVideo.write(folder.newFile("clip.mp4"), 30, 100_000L, 10).path
        // This clip is the only one of the three both prepared and given a decoder, and it starts
        // at 2000 ms with its source at 500 ms.
        val ready = clip(path, 2000, 3000, sourceStart = 500, prepared = true).apply { codec = decoderOf(path) }
        val noDecoder = clip(path, 2000, 3000, prepared = true)
        val notPrepared = clip(path, 2000, 3000).apply { codec = decoderOf(path) }
        val all = arrayListOf<Any>(ready, noDecoder, notPrepared)

        PreSeekTask(all, 1000L).run()
        // Only the prepared clip with a decoder got its start of 2000 ms. The other two keep −1.
        assertEquals(listOf(2000L, -1L, -1L), listOf(ready.T0, noDecoder.T0, notPrepared.T0))
        // 500 ms source start × 1000 = 500 000 µs.
        assertEquals(500_000L, ready.codec.videoCodec.q)

        // once the timeline has passed the clip's start it is not moved again
        ready.startTime = 1500; ready.T0 = -1
        editor.r().x = 1800
        PreSeekTask(all, 1800L).run()
        // Its start of 1500 is now behind the position 1800, so the task leaves it as it is.
        assertEquals(-1L, ready.T0)
    }

    /**
     * A clip that also takes play commands, recording start and stop in a flag so the invisible
     * pass's choices can be read back.
     */
    private class Playable(path: String, editor: HuaweiVideoEditor) : c_2(path, WeakReference(editor)), TimelineControl {
        var playing = false
        override fun start() { playing = true }
        override fun stop() { playing = false }
        override fun isPlaying() = playing
        override fun isReady() = true
        override fun cropRange(start: Long, end: Long) = null
        override fun seekTo(position: Long) {}
        override fun release() {}
        override fun reset() {}
    }

    @Test
    fun theInvisiblePassStartsTheSoundOfClipsInRangeAndStopsTheOnesPastTheirTail() {
        // The files do not exist, and the pass still acts on the clips' times alone.
        val due = Playable("/none/a.mp4", editor).apply { startTime = 1000; endTime = 2000 }
        val over = Playable("/none/b.mp4", editor).apply { startTime = 0; endTime = 500; playing = true }
        lane.assets += listOf(due, over)

        PreloadManager(editor).updateInvisibleAssets(editor.r(), 1000L, true)

        assertTrue(due.playing)
        // At 1000 ms, due (1000–2000) is started, and over, which ended at 500, is stopped.
        assertFalse(over.playing)
    }
}
