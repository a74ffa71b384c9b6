/*
 * Runs ExportViewModel exports of a timeline holding one sticker under Robolectric, with codecs,
 * codec list entries and free storage set through static shadows that tearDown resets. The encoder
 * from addEncoder copies frames through while recording each configured MediaFormat and the time
 * carried in each frame, and observeForever observers collect every progress value and the last
 * ExportResult. Each test starts an export, waits in awaitResult for the result to reach the main
 * looper, then checks its errorType along with the files, formats, times and progress it left: -1
 * on success, 1 when interrupted, 2 without an encoder and 3 when storage runs short.
 */
package com.huawei.hms.videoeditor.ui.mediaexport.viewmodel

import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Environment
import android.os.Looper
import analytics.AnalyticsReporter
import analytics.AppContextHolder
import analytics.HaSwitch
import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import com.welsalia.common.StringUtils
import grs.GrsState
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowStatFs
import result.ExportResult
import java.io.File
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.util.Collections
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ExportViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Both lists are synchronized because the encoder fills them on its own thread while the test
     * thread reads them.
     */
    private val configured = Collections.synchronizedList(mutableListOf<MediaFormat>())
    private val drawnTimes = Collections.synchronizedList(mutableListOf<Long>())
    /**
     * progress and result are set by the observers only when the main looper runs, which here
     * happens inside awaitResult.
     */
    private val progress = mutableListOf<Int>()
    private var result: ExportResult? = null

    @Before
    fun setUp() {
        HVEEditorLibraryApplication.c = app
        // 4 GB free on the external storage
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().canonicalPath, 1_000_000, 1_000_000, 1_000_000)
    }

    @After
    fun tearDown() {
        ShadowMediaCodec.clearCodecs()
        ShadowMediaCodecList.reset()
        ShadowStatFs.reset()
        stopKoin()
    }

    /** The device's H.264 encoder: it records its format and the time drawn into each frame. */
    private fun addEncoder(frameDelayMs: Long = 0) {
        val format = MediaFormat.createVideoFormat("video/avc", 1920, 1080)
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("c2.test.avc.encoder").setIsEncoder(true)
                .setCapabilities(
                    MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(true)
                        .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply {
                            profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh
                            level = MediaCodecInfo.CodecProfileLevel.AVCLevel41
                        }))
                        .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)).build()
                ).build()
        )
        ShadowMediaCodec.addEncoder("c2.test.avc.encoder", ShadowMediaCodec.CodecConfig(64, 64, object : ShadowMediaCodec.CodecConfig.Codec {
            override fun process(input: ByteBuffer, output: ByteBuffer) {
                // The delay slows every frame, so a test can act while an export is still running.
                Thread.sleep(frameDelayMs)
                // The duplicate reads the long without moving the input's position; a duplicate
                // starts big-endian, so the input's byte order is copied onto it before reading.
                drawnTimes += input.duplicate().order(input.order()).long
                output.put(input)
            }

            override fun onConfigured(format: MediaFormat, surface: android.view.Surface?, crypto: android.media.MediaCrypto?, flags: Int) {
                configured += format
            }
        }))
    }

    /** An editor whose timeline holds one sticker from 0 to durationMs. */
    private fun editorOf(durationMs: Long): HuaweiVideoEditor {
        val editor = HuaweiVideoEditor()
        // The sticker's image is a one-byte file in the app's files folder.
        val image = File(app.filesDir, "sticker.png").apply { writeBytes(byteArrayOf(1)) }
        editor.r().appendStickerLane().appendStickerAsset(0, durationMs, image.path)
        // Confirms that the sticker alone sets the editor's duration, the length the exports below
        // cover.
        assertEquals(durationMs, editor.r().duration)
        return editor
    }

    private fun exportViewModel(editor: HuaweiVideoEditor): ExportViewModel {
        val viewModel = ExportViewModel(app)
        viewModel.editor = editor
        // observeForever needs no lifecycle owner; every value is appended, so the list holds the
        // whole history in delivery order.
        viewModel.progressLiveData.observeForever(Observer { progress += it })
        // Only the latest result is kept.
        viewModel.resultLiveData.observeForever(Observer { result = it })
        return viewModel
    }

    private fun awaitResult(): ExportResult {
        val deadline = System.currentTimeMillis() + 30_000
        // Polls for up to 30 s, idling the main looper every 20 ms so posted values reach the
        // observers; without a result it fails and shows the progress seen so far.
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result ?: throw AssertionError("no result; progress $progress")
    }

    @Test
    fun aShortTimelineIsExportedWithTheChosenSettingsAndProgressClimbsTo100() {
        addEncoder()
        val viewModel = exportViewModel(editorOf(1000))
        viewModel.width = 640
        viewModel.height = 360
        viewModel.frameRate = 25

        viewModel.startExport(true)
        val end = awaitResult()

        assertEquals(-1, end.errorType)
        assertTrue(File(end.path).length() > 0)
        assertFalse(viewModel.isExporting)
        // the encoder was set up from the chosen settings: 0.2 bits a pixel a frame
        val format = configured.single()
        assertEquals(640, format.getInteger(MediaFormat.KEY_WIDTH))
        assertEquals(360, format.getInteger(MediaFormat.KEY_HEIGHT))
        assertEquals(25, format.getInteger(MediaFormat.KEY_FRAME_RATE))
        // 0.2 bits a pixel a frame is a division by 5: 640 × 360 × 25 / 5 = 1,152,000.
        assertEquals(640 * 360 * 25 / 5, format.getInteger(MediaFormat.KEY_BIT_RATE))
        // every frame of the second was drawn, one each 40 ms up to its end
        assertEquals((0L..1000L step 40L).toList(), drawnTimes.toSortedSet().toList())
        assertEquals(100, progress.last())
        // Being equal to its sorted self means progress never went down; a value within 1..94
        // shows it was reported along the way and not only at the end.
        assertEquals(progress.sorted(), progress)
        assertTrue(progress.any { it in 1..94 })
    }

    @Test
    fun theEndOfAnExportIsReportedToTheAnalyticsServer() {
        val received = LinkedBlockingQueue<JsonObject>()
        // Port 0 takes any free port, read back later from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Each request body is parsed as a JSON object and queued; the reply is 200 with no body,
        // as the -1 length tells sendResponseHeaders.
        server.createContext("/") { exchange ->
            received.add(JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject)
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        // The local server's address goes into this system property, which finally clears again.
        System.setProperty("grs.com.huawei.cloud.videoeditorkit.WelmeRioUrlNew", "http://127.0.0.1:${server.address.port}")
        // These globals are set afresh here because state from earlier tests in the same process
        // can outlast them.
        AppContextHolder.appContext = app
        StringUtils.context = app
        AnalyticsReporter.instance = AnalyticsReporter()
        GrsState.client = null
        HaSwitch.InstanceHolder.instance.disabled = false
        try {
            addEncoder()
            val viewModel = exportViewModel(editorOf(1000))
            viewModel.frameRate = 25
            // Taken before the export starts, so the reported startTime can be checked against it.
            val before = System.currentTimeMillis()
            viewModel.startExport(true)
            assertEquals(-1, awaitResult().errorType)

            // events that earlier tests queued may come first
            val event = generateSequence { received.poll(10, TimeUnit.SECONDS)!!.getAsJsonArray("events").map { it.asJsonObject } }
                .flatten().first { it["event"].asString == "10002" }
            val fields = event.getAsJsonObject("properties")
            assertEquals("1", fields["result"].asString)
            assertEquals("MP4", fields["exporFormat"].asString)
            assertEquals("25", fields["frameRate"].asString)
            assertEquals("1000", fields["duration"].asString)
            assertTrue(fields["startTime"].asLong >= before)
            assertTrue(fields["endTime"].asLong >= fields["startTime"].asLong)
        } finally {
            server.stop(0)
            System.clearProperty("grs.com.huawei.cloud.videoeditorkit.WelmeRioUrlNew")
        }
    }

    @Test
    fun aCancelledExportDeletesItsFileAndEndsInterrupted() {
        // a slow encoder: 20 ms a frame
        addEncoder(frameDelayMs = 20)
        val viewModel = exportViewModel(editorOf(3000))
        viewModel.startExport(true)
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 s for five frames, so the export is running and its output file exists
        // before it is interrupted.
        while (drawnTimes.size < 5 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
        }
        val recorder = viewModel.exportSession.c[0].A
        val output = File(recorder.config.outputPath)
        assertTrue(output.exists())

        // Interrupting mid-export must end with errorType 1, remove the partial file and leave
        // progress short of 100.
        recorder.interrupt()
        val end = awaitResult()

        assertEquals(1, end.errorType)
        assertFalse(output.exists())
        assertFalse(viewModel.isExporting)
        assertTrue(progress.all { it < 100 })
    }

    @Test
    fun anExportWithoutAnEncoderFailsWithTypeTwo() {
        // No encoder is registered, so no progress is ever reported and the result is errorType 2.
        val viewModel = exportViewModel(editorOf(1000))
        viewModel.startExport(true)

        assertEquals(2, awaitResult().errorType)
        assertFalse(viewModel.isExporting)
        assertTrue(progress.isEmpty())
    }

    @Test
    fun anExportThatLeavesUnderOneGigabyteFreeFailsWithTypeThreeAndStartsNothing() {
        addEncoder()
        // 1 GB free, less than 1 GiB after the export's estimate
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().canonicalPath, 250_000, 250_000, 250_000)
        val viewModel = exportViewModel(editorOf(1000))
        viewModel.startExport(true)

        assertEquals(3, awaitResult().errorType)
        // No encoder was ever configured and exportSession.f stays empty: the space check comes
        // before any encoding starts.
        assertTrue(configured.isEmpty())
        assertTrue(viewModel.exportSession.f.isEmpty())
    }

    @Test
    fun theBitrateIsCappedAtThreeQuartersOfTheEncodersMaximumAndHevcTakesSixtyPercent() {
        val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat("video/hevc", 3840, 2160)).setIsEncoder(true)
            .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply {
                profile = MediaCodecInfo.CodecProfileLevel.HEVCProfileMain
                level = MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel41
            })).setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)).build()
        // upper comes from the bitrate range the capabilities compute for this profile and level.
        val upper = capabilities.videoCapabilities.bitrateRange.upper
        val format = MediaFormat.createVideoFormat("video/hevc", 3840, 2160)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 60)

        // setBitrate writes KEY_BIT_RATE into the format it is given.
        render2.EncoderConfigurer.setBitrate(format, capabilities, "video/hevc")

        // 3840 x 2160 x 60 x 0.2 is above the maximum
        assertTrue(3840 * 2160 * 60 / 5 > upper)
        // Integer arithmetic runs left to right: an upper of 20,000,000 would be capped at
        // 15,000,000, then take 9,000,000 for HEVC.
        assertEquals(upper * 3 / 4 * 3 / 5, format.getInteger(MediaFormat.KEY_BIT_RATE))
    }
}
