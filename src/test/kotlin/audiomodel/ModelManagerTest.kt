/*
 * Drives ModelManager against a local HttpServer that stands in for the model service. The query
 * endpoint returns a version, a download URL on the same server and the SHA-256 of the model
 * bytes, and /files/ serves those bytes. A panel callback built on an AudioClipsActivity receives
 * the result. initialize polls the main looper until the fragment's H turns true or the callback
 * counts a failure. queryStatus switches the query between success and a 500 answer. setUp points
 * the root URL property at the server and resets LocalModelManager.instance, so each test starts
 * without a cached manager.
 */
package audiomodel

import ai.model.LocalModelManager
import analytics.AppContextHolder
import android.os.Looper
import com.google.gson.internal.b_2
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioSpaceRenderPanelFragment
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.`AudioSpaceRenderPanelFragment$a`
import com.sun.net.httpserver.HttpServer
import credentials.AppCredentials
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class ModelManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val model = "hrtf data".toByteArray()
    /**
     * Written by the test thread and read on the server's handler thread, hence volatile.
     */
    @Volatile private var queryStatus = 200

    /** The model server's replacement: serves the space-render model. */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Reads and discards the request body, then answers with whatever status queryStatus
        // holds, sending the JSON even with 500.
        createContext("/v1/model/queryModel") { ex ->
            ex.requestBody.readBytes()
            // Lowercase hex of the digest, the form the answer's hash field carries.
            val hash = MessageDigest.getInstance("SHA-256").digest(model).joinToString("") { "%02x".format(it) }
            val answer = """{"modelVersion":"1","url":"http://127.0.0.1:${address.port}/files/hrtf","hash":"$hash"}""".toByteArray()
            ex.sendResponseHeaders(queryStatus, answer.size.toLong())
            ex.responseBody.use { it.write(answer) }
        }
        createContext("/files/") { ex ->
            ex.sendResponseHeaders(200, model.size.toLong())
            ex.responseBody.use { it.write(model) }
        }
        start()
    }

    @Before
    fun setUp() {
        // Port 0 lets the OS choose, so the root URL is built from the port actually bound.
        System.setProperty("grs.com.huawei.cloud.videoeditorkit.ROOT", "http://127.0.0.1:${server.address.port}")
        AppContextHolder.getInstance().apply {
            this.context = this@ModelManagerTest.context
            accessToken = "token-1"
            credentials = AppCredentials("app-1", context.packageName, "fp", "1")
        }
        LocalModelManager.instance = null
    }

    @After
    fun tearDown() {
        server.stop(0)
        System.clearProperty("grs.com.huawei.cloud.videoeditorkit.ROOT")
        stopKoin()
    }

    /** The panel's callback on a screen that waits for the model. */
    private fun panel(): `AudioSpaceRenderPanelFragment$a` {
        val activity = Robolectric.buildActivity(AudioClipsActivity::class.java).setup().get()
        // V and E.shown start true so the ready test can see them cleared.
        activity.V = true
        activity.E.shown = true
        return `AudioSpaceRenderPanelFragment$a`(AudioSpaceRenderPanelFragment().apply { n = activity })
    }

    private fun initialize(callback: `AudioSpaceRenderPanelFragment$a`) {
        ModelManager(b_2()).initialize(callback)
        val deadline = System.currentTimeMillis() + 10_000
        // Stops on readiness, on a counted failure or after 10 s, whichever comes first; idling
        // each round runs callbacks posted to the main thread.
        while (!callback.`this$0`.H && callback.failures == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theSpaceRenderModelIsDownloadedAndThePanelIsToldItIsReady() {
        val callback = panel()
        initialize(callback)

        assertTrue(callback.started)
        assertTrue(callback.`this$0`.H)
        val activity = callback.`this$0`.n as AudioClipsActivity
        assertFalse(activity.V)
        assertFalse(activity.E.shown)
        val path = ModelManager(b_2()).getModelPath()
        // The model file is named imedia_vr_hrtf.bin, and its parent path holds exactly the served
        // bytes.
        assertTrue(path.endsWith("${File.separator}imedia_vr_hrtf.bin"))
        assertEquals("hrtf data", File(path).parentFile!!.readText())
    }

    @Test
    fun aFailedDownloadFindsAModelOnDiskAsReadyAndFailsThePanelWithoutOne() {
        // With the query failing and no model on disk, the panel gets one failure and stays not
        // ready.
        queryStatus = 500
        val withoutModel = panel()
        initialize(withoutModel)
        assertEquals(1, withoutModel.failures)
        assertFalse(withoutModel.`this$0`.H)

        queryStatus = 200
        // A successful run stores the model; the failed query that follows then finds it on disk,
        // and the panel becomes ready with no failure.
        initialize(panel())
        queryStatus = 500
        val withModel = panel()
        initialize(withModel)
        assertEquals(0, withModel.failures)
        assertTrue(withModel.`this$0`.H)
    }
}
