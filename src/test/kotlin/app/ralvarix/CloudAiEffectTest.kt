/*
 * Runs the cloud AI effect callbacks under Robolectric against a local CloudAiServer and checks
 * what each one leaves on the asset or clip. setUp points the editor SDK and AppContextHolder at
 * the test application and publishes the server's url under a system property. tearDown stops the
 * server, clears that property and stops Koin. Each test starts an AiCloudClient with a feature
 * name and a callback, then waits on a latch. The shared listener releases that latch on success
 * or error and records the outcome in events, which the test asserts along with paths and effect
 * attributes.
 */
package app.ralvarix

import ai.effects.AiCloudClient
import ai.effects.CloudAiServer
import analytics.AppContextHolder
import android.graphics.Bitmap
import app.effect.AiColorEffect
import app.effect.FaceReenactEffect
import app.effect.FaceSmileEffect
import app.filter.AnalyzeListener
import cloud.AiCloudRequest
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset
import com.huawei.hms.videoeditor.sdk.asset.c_2
import com.huawei.hms.videoeditor.sdk.lane.c_2 as VideoLane
import credentials.AppCredentials
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CloudAiEffectTest {
    private val context = RuntimeEnvironment.getApplication()
    private var server = CloudAiServer()
    /**
     * A 64x48 ARGB PNG in the cache directory gives each request a real image file, and its path
     * is the original that results are compared against.
     */
    private val picture = File(context.cacheDir, "face.png").apply {
        outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    private val editor = HuaweiVideoEditor()
    private val asset = HVEImageAsset(picture.path, WeakReference(editor))
    private val events = mutableListOf<String>()
    /**
     * Count one, so the first onSuccess or onError releases the wait; any later call is still
     * appended to events, where the exact-list assertions would reject it.
     */
    private val done = CountDownLatch(1)
    private val listener = object : AnalyzeListener {
        override fun onError(code: Int, str: String?) { events += "error $code"; done.countDown() }
        override fun onProgress(progress: Int) {}
        override fun onSuccess() { events += "success"; done.countDown() }
    }

    @Before
    fun setUp() {
        HVEEditorLibraryApplication.c = context
        AppContextHolder.appContext = context
        AppContextHolder.getInstance().apply {
            this.context = this@CloudAiEffectTest.context
            accessToken = "token-1"
            credentials = AppCredentials("app-1", context.packageName, "fp", "1")
        }
        // tearDown clears this property, so a url from one test never reaches the next.
        System.setProperty("grs.com.huawei.cloud.videoeditorkit.ROOT", server.url)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("grs.com.huawei.cloud.videoeditorkit.ROOT")
        // Koin keeps its context globally, so it is stopped here to keep any context from
        // outliving the test.
        stopKoin()
    }

    /**
     * Blocks for up to 20 seconds; on a timeout assertTrue fails the test, so the assertions after
     * run only ever see a callback that has fired.
     */
    private fun run(feature: String, callback: cloud.AiCloudListener) {
        AiCloudClient(AiCloudRequest(picture.path, feature, "app-1", emptyMap())).start(callback)
        assertTrue(done.await(20, TimeUnit.SECONDS))
    }

    @Test
    fun theSmilingPictureFromTheCloudTakesThePicturesPlaceWithItsEffect() {
        run("ai-smile", FaceSmileCallback(asset, listener, 0L, 0L))

        assertEquals(listOf("success"), events)
        val result = File(asset.path)
        // The callback must have pointed the asset at a new, existing file rather than leaving the
        // original picture.
        assertTrue(result.isFile && result != picture)
        val effect = asset.effects.single() as FaceSmileEffect
        assertEquals(picture.path, effect.A("face_smile_origin_path"))
        assertEquals(asset.path, effect.A("face_smile_path"))
        assertEquals(editor, effect.x.get())
        assertTrue(asset.O)
    }

    @Test
    fun theReenactedVideoFromTheCloudIsPlayedByItsEffect() {
        run("face-reenact", FaceReenactCallback(asset, listener, 0L, 0L))

        assertEquals(listOf("success"), events)
        val effect = asset.effects.single() as FaceReenactEffect
        assertTrue(File(effect.A("faceReenactPath") as String).isFile)
        assertEquals(asset.timeLapsePath, effect.A("faceReenactPath"))
        // Unlike the smile case, the result sits under timeLapsePath and the asset keeps the
        // original picture's path.
        assertEquals(picture.path, asset.path)
    }

    @Test
    fun anEmptyReenactResultEndsInAnError() {
        // Called directly, with no server involved; an empty result must reach the listener as
        // error 20124 and add no effect.
        FaceReenactCallback(asset, listener, 0L, 0L).onResult("")

        assertEquals(listOf("error 20124"), events)
        assertTrue(asset.effects.isEmpty())
    }

    @Test
    fun theColouredVideoFromTheCloudTakesTheClipsPlaceInItsLaneWithItsEffect() {
        // A non-empty 3000-byte file in which byte i is i % 251, so the values run 0 to 250 and
        // then start again from 0.
        val video = File(context.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(3000) { (it % 251).toByte() }) }
        val clip = c_2(video.path, WeakReference(editor)).apply { x = 0; w = 1 }
        val lane = VideoLane {}
        // Another asset sits before the clip, so the check on lane.assets[0] shows that only the
        // clip's entry changed.
        lane.assets += listOf(c_2("other.mp4", null), clip)
        editor.r().y += lane

        // This test calls start directly instead of run, because the request is for the video path
        // rather than picture.
        AiCloudClient(AiCloudRequest(video.path, "ai-colorize", "app-1", emptyMap())).start(AiColorListener(clip, listener, 0L, 0L))
        assertTrue(done.await(20, TimeUnit.SECONDS))

        assertEquals(listOf("success"), events)
        assertTrue(File(clip.path).isFile && clip.path != video.path)
        assertEquals("other.mp4", lane.assets[0].path)
        val effect = clip.effects.single() as AiColorEffect
        assertEquals(video.path, effect.A("AIColorOriginPath"))
        assertEquals(clip.path, effect.A("AIColorPath"))
    }

    @Test
    fun aPictureTheCloudRefusesLeavesThePictureAsItWas() {
        // The field's server is stopped and replaced by one built with quota = 1000, and the
        // property is set to its url before the request; tearDown then stops this replacement.
        server.stop()
        server = CloudAiServer(quota = 1000)
        System.setProperty("grs.com.huawei.cloud.videoeditorkit.ROOT", server.url)

        run("ai-smile", FaceSmileCallback(asset, listener, 0L, 0L))

        assertEquals(listOf("error 20124"), events)
        // A refused request must leave the asset's path and effects exactly as they were.
        assertEquals(picture.path, asset.path)
        assertTrue(asset.effects.isEmpty())
    }
}
