/*
 * Drives VideoLane.reverseAsset end to end under Robolectric, with shadowed extraction, surface
 * codec and EGL classes and a generated clip written by TestVideo. setUp registers a pass-through
 * AVC decoder that hands its surface to ShadowSurfaceCodec, plus a named AVC encoder listed in the
 * codec list; tearDown clears that static codec state and Koin so no test leaks into the next. The
 * reverse helper adds a second encoder, registered by type, that records the timestamp carried in
 * each 8-byte frame, runs the reversal and polls until the callback counts an outcome. The tests
 * then compare the recorded times against the mirrored source times.
 */
package com.huawei.hms.videoeditor.sdk.lane

import android.media.MediaCodecInfo
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Looper
import android.view.Surface
import analytics.AppContextHolder
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.sdk.asset.c_2
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel
import downsample.ShadowPresentationEGLExt
import downsample.ShadowSurfaceCodec
import frame.extractor.ShadowVideoExtractor
import frame.extractor.TestVideo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import java.io.File
import java.lang.ref.WeakReference
import java.util.Collections
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVideoExtractor::class, ShadowSurfaceCodec::class, ShadowPresentationEGLExt::class])
class VideoLaneReverseTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun setUp() {
        AppContextHolder.getInstance().context = RuntimeEnvironment.getApplication()
        HVEEditorLibraryApplication.c = RuntimeEnvironment.getApplication()
        // Both buffer sizes are 64 bytes; the decoder copies its input to its output unchanged.
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(64, 64, object : ShadowMediaCodec.CodecConfig.Codec {
            override fun process(input: ByteBuffer, output: ByteBuffer) { output.put(input) }
            override fun onConfigured(format: MediaFormat, surface: Surface?, crypto: MediaCrypto?, flags: Int) {
                // Configuring the decoder stores its output surface in ShadowSurfaceCodec, which
                // tearDown resets to null.
                ShadowSurfaceCodec.decoderSurface = surface
            }
        }))
        val format = MediaFormat.createVideoFormat("video/avc", 1920, 1080)
        // The codec list names an encoder that takes 1920 by 1080 AVC from a surface, so lookups
        // through MediaCodecList find one.
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("c2.test.avc.encoder").setIsEncoder(true)
                .setCapabilities(
                    MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(true)
                        .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)).build()
                ).build()
        )
        ShadowMediaCodec.addEncoder("c2.test.avc.encoder", ShadowMediaCodec.CodecConfig(64, 64, object : ShadowMediaCodec.CodecConfig.Codec {
            override fun process(input: ByteBuffer, output: ByteBuffer) { output.put(input) }
            override fun onConfigured(format: MediaFormat, surface: Surface?, crypto: MediaCrypto?, flags: Int) {}
        }))
    }

    @After
    fun tearDown() {
        // The codec registry and list are static, so they are cleared after every test.
        ShadowMediaCodec.clearCodecs()
        ShadowMediaCodecList.reset()
        ShadowSurfaceCodec.encoder = null
        ShadowSurfaceCodec.decoderSurface = null
        stopKoin()
    }

    /** Reverses a clip of [frames] frames [stepUs] apart, a sync frame every [gop]; the times the encoder took. */
    private fun reverse(frames: Int, stepUs: Long, gop: Int, check: (lane: VideoLane, model: EditPreviewViewModel, path: String) -> Unit = { _, _, _ -> }): List<Long> {
        val editor = HuaweiVideoEditor()
        val lane = editor.r().appendVideoLane()
        // The clip is 960 by 540, with frames stepUs apart and a sync frame every gop frames.
        val path = TestVideo.write(folder.newFile("clip.mp4"), frames, stepUs, gop, 960, 540).path
        // The length in ms is frames × stepUs / 1000, for example 20 × 80,000 / 1000 = 1600.
        lane.appendVideoAssetInternal(c_2(WeakReference(editor), path, frames * stepUs / 1000, 960, 540), 0)
        // the encoder made by type records the time of each frame it takes
        val encoded = Collections.synchronizedList(mutableListOf<Long>())
        ShadowMediaCodec.addEncoder("video/avc", ShadowMediaCodec.CodecConfig(64, 64, object : ShadowMediaCodec.CodecConfig.Codec {
            override fun process(input: ByteBuffer, output: ByteBuffer) {
                // Only a buffer of exactly 8 bytes is taken as a timestamp; the absolute getLong
                // leaves the position alone, so put still copies the whole input.
                if (input.remaining() == 8) encoded.add(input.getLong(input.position()))
                output.put(input)
            }
            override fun onConfigured(format: MediaFormat, surface: Surface?, crypto: MediaCrypto?, flags: Int) {}
        }))
        val model = EditPreviewViewModel()
        val callback = model.c()

        lane.reverseAsset(0, callback)

        // Polls for up to 20 s, running the main looper between checks, until the callback has
        // counted a success or a failure; the counts are then checked exactly.
        val deadline = System.currentTimeMillis() + 20_000
        while (callback.failures + callback.successes == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf(0, 1), listOf(callback.failures, callback.successes))
        check(lane, model, path)
        return encoded.toList()
    }

    @Test
    fun aReversedClipEncodesEachFrameOnceLastFirstAndTakesTheClipsPlace() {
        // 20 frames, a sync frame every 4: each source time once, last first (mirrored in 1.6 s)
        val encoded = reverse(20, 80_000L, 4) { lane, model, path ->
            // the encoder's end (DispatchRunnable slot 3) gives the full progress, then the clip
            // plays the reversed file, which remembers its source
            assertEquals(100, model.Y)
            val clip = lane.assets[0] as c_2
            // The reversed file lies in a folder named reverse and is a non-empty .mp4.
            assertTrue(clip.path.contains("${File.separator}reverse${File.separator}") && clip.path.endsWith(".mp4"))
            assertTrue(File(clip.path).length() > 0)
            assertTrue(clip.reversed)
            assertEquals(path, clip.reverseSourcePath)
        }
        // Encoded times rise from 80,000 µs to 1,600,000 µs; 80,000 is 1,600,000 minus the last
        // source frame at 1,520,000, so that frame is encoded first.
        assertEquals((19 downTo 0).map { 1_600_000L - it * 80_000L }, encoded)
    }

    @Test
    fun aChunkOfMoreThan150FramesIsDrawnInTwoPassesEachFrameOnce() {
        // one sync frame for 160 frames: the last 151 go first, then the 9 before them
        assertEquals((159 downTo 0).map { 1_600_000L - it * 10_000L }, reverse(160, 10_000L, 160))
    }

    @Test
    fun aClipWhoseFileIsGoneIsNotReversedAndTheCallbackHearsOfTheFailure() {
        val editor = HuaweiVideoEditor()
        val lane = editor.r().appendVideoLane()
        val file = folder.newFile("gone.mp4").apply { writeText("video") }
        lane.appendVideoAssetInternal(c_2(WeakReference(editor), file.path, 3000, 1280, 720), 0)
        // The file exists when the clip is appended and is deleted just before the reversal, so
        // only reverseAsset meets the missing file.
        file.delete()
        val callback = EditPreviewViewModel().c()

        lane.reverseAsset(0, callback)

        val deadline = System.currentTimeMillis() + 20_000
        while (callback.failures + callback.successes == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf(1, 0), listOf(callback.failures, callback.successes))
        // After the failure the lane still holds the original clip's path.
        assertEquals(file.path, lane.assets[0].path)
    }
}
