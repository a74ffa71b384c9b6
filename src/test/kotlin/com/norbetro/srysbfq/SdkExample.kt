/*
 * Runs the video editor SDK end to end under Robolectric, with shadows for the extractor, surface
 * codec and EGL. It first fills the SDK's context holders, registers pass-through H.264 codecs and
 * fakes free external storage. It then writes two synthetic clips, puts them on a lane of one
 * editor, splits a clip, saves a project and reads the saved records back through MainViewModel.
 * Finally it exports the same editor's timeline and waits for a result. Every step only prints its
 * outcome, so the run fails only when something throws.
 */
package com.norbetro.srysbfq

import android.app.Application
import android.media.MediaCodecInfo
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Environment
import android.os.Looper
import android.view.Surface
import analytics.AppContextHolder
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.ai.HVEAIApplication
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.ui.mediaexport.viewmodel.ExportViewModel
import com.huawei.hms.videoeditor.viewmodel.MainViewModel
import downsample.ShadowPresentationEGLExt
import downsample.ShadowSurfaceCodec
import frame.extractor.ShadowVideoExtractor
import frame.extractor.TestVideo
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowStatFs
import render2.ProjectManager
import result.ExportResult
import task.RecordQueryThread
import timeline.model.TimelineTrack
import java.io.File
import java.nio.ByteBuffer
import kotlin.system.exitProcess

/**
 * The SDK parts as a host app uses them: gives the SDK the app's context, puts two clips on the
 * timeline's main video lane, splits one, saves the project and lists the saved records, then
 * exports the timeline. Prints each step's result. Not a test (Surefire skips the name).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVideoExtractor::class, ShadowSurfaceCodec::class, ShadowPresentationEGLExt::class])
class SdkExample {
    private val app = RuntimeEnvironment.getApplication()

    /** What a host app does once, when it starts the SDK: the holders the SDK reads its context from. */
    private fun startSdk(app: Application) {
        HVEEditorLibraryApplication.c = app
        HVEAIApplication.a = app
        AppContextHolder.appContext = app
        AppContextHolder.getInstance().context = app
    }

    /** The device's H.264 decoder and encoder (the host's codec shadows pass each frame through). */
    private fun addCodecs() {
        // One behaviour serves as both decoder and encoder: process copies the input bytes to the
        // output unchanged. onConfigured stores any output surface in
        // ShadowSurfaceCodec.decoderSurface for that shadow to use.
        val passThrough = object : ShadowMediaCodec.CodecConfig.Codec {
            override fun process(input: ByteBuffer, output: ByteBuffer) { output.put(input) }
            override fun onConfigured(format: MediaFormat, surface: Surface?, crypto: MediaCrypto?, flags: Int) {
                if (surface != null) ShadowSurfaceCodec.decoderSurface = surface
            }
        }
        // The CodecConfig arguments are the shadow codec's input and output buffer sizes, 64 bytes
        // each.
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(64, 64, passThrough))
        // The encoder is also listed in ShadowMediaCodecList, so a lookup by MIME type and surface
        // colour format finds it. addEncoder then binds that same name to the pass-through
        // behaviour.
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("c2.example.avc.encoder").setIsEncoder(true)
                .setCapabilities(
                    MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080)).setIsEncoder(true)
                        .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)).build()
                ).build()
        )
        ShadowMediaCodec.addEncoder("c2.example.avc.encoder", ShadowMediaCodec.CodecConfig(64, 64, passThrough))
        // 4 GB free on the external storage
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().canonicalPath, 1_000_000, 1_000_000, 1_000_000)
    }

    @Test
    fun run() {
        startSdk(app)
        addCodecs()
        // two short clips: 2 s and 1.5 s at 10 frames a second, a sync frame each second
        val first = TestVideo.write(File(app.filesDir, "clips/first.mp4"), 20, 100_000L, 10, 640, 360).path
        val second = TestVideo.write(File(app.filesDir, "clips/second.mp4"), 15, 100_000L, 10, 640, 360).path

        val editor = HuaweiVideoEditor()
        val lane = editor.r().appendVideoLane()
        lane.appendVideoAsset(first)
        lane.appendVideoAsset(second)
        println("lane: ${spans(lane.assets)}")
        // Prints splitAsset's return value as it is; the lane is printed again so the spans before
        // and after the split can be compared.
        println("split the first clip at 500 ms: ${lane.splitAsset(0, 500)}")
        println("lane: ${spans(lane.assets)}")

        // the project: the lane's draft and the timeline's length, saved with the store's ProjectSaver
        val projects = ProjectManager.InstanceHolder.INSTANCE
        val project = projects.getProject("sdk-example")
        // The track takes the lane's draft as its head segment and the editor's duration as
        // startTime before updateProjectSize saves the project.
        project.track = TimelineTrack().apply { headSegment = lane.toDraft(); startTime = editor.r().duration }
        projects.updateProjectSize(editor, project)
        val home = MainViewModel()
        // run is called directly, so the query runs on the test thread; idling the main looper
        // then delivers what it posted to videoRecords.
        RecordQueryThread(home).run()
        shadowOf(Looper.getMainLooper()).idle()
        home.videoRecords.value!!.forEach {
            // duration is in milliseconds. For example, 3,500 ms prints as 00:03, since 3500 /
            // 60000 = 0 minutes and 3500 / 1000 % 60 = 3 seconds.
            println("record: ${it.tag} (${it.key}), ${"%02d:%02d".format(it.duration / 60_000, it.duration / 1000 % 60)} long")
        }

        var end: ExportResult? = null
        val export = ExportViewModel(app)
        export.editor = editor
        export.width = 640
        export.height = 360
        // observeForever needs no lifecycle owner, so the result is captured without an activity.
        export.resultLiveData.observeForever { end = it }
        export.startExport(true)
        // Polls for up to 60 s of wall-clock time, idling the main looper every 20 ms, so values
        // posted to resultLiveData reach the observer.
        val deadline = System.currentTimeMillis() + 60_000
        while (end == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val result = end
        if (result == null) {
            println("export: no end reported")
        } else {
            println("export ended: error type ${result.errorType} (-1 is success)")
            println("exported file: ${result.path}, ${File(result.path ?: "").length()} bytes")
        }
    }

    private fun spans(assets: List<com.huawei.hms.videoeditor.sdk.asset.HVEAsset>) =
        assets.joinToString { "${File(it.path).name} ${it.startTime}-${it.endTime} ms" }
}

fun main() {
    val result = JUnitCore.runClasses(SdkExample::class.java)
    // Prints each failure's stack trace and exits with 1 when any test failed.
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
