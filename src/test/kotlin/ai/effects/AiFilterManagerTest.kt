/*
 * Drives the AI filter manager through its engine set-up and through filters built from pictures.
 * Every test resets the shared analyzer and model-manager singletons, calls initEngine and waits
 * on the main looper until the callback has recorded something. The download tests compare the
 * exact order of events and whether a static analyzer was kept. The last test reads filter files
 * straight from disk, to show that different inputs give different stored bytes and that only
 * known filter ids apply.
 */
package ai.effects

import ai.engines.ModelServer
import ai.engines.appContextHolder
import ai.engines.awaitMain
import ai.engines.downloadModel
import android.graphics.Bitmap
import android.graphics.Color
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import imageedit.ModelKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AiFilterManagerTest {
    /**
     * Nullable so a test can stop the server and drop it; tearDown then stops only a server that
     * is still set.
     */
    private var server: ModelServer? = ModelServer()
    private val events = mutableListOf<String>()
    /**
     * Records each callback as a string, in arrival order, so one list assertion checks both the
     * order and the count of events.
     */
    private val callback = object : AiFilterManager.FilterCallback {
        override fun onReady() { events += "ready" }
        override fun onDownloaded() { events += "downloaded" }
        override fun onError(errMsg: String?) { events += "error:$errMsg" }
    }

    @Before
    fun setUp() {
        appContextHolder()
        // Both singletons are static, so clearing them keeps an analyzer or model manager from one
        // test out of the next.
        ai.model.LocalModelManager.instance = null
        AiFilterManager.analyzer = null
    }

    @After
    fun tearDown() {
        server?.stop()
        stopKoin()
    }

    @Test
    fun theFilterEngineIsDownloadedAndHandedToTheCallback() {
        AiFilterManager.initEngine(callback, false)
        awaitMain { events.isNotEmpty() }

        // The wait ends at the first event, so this passes only if "downloaded" is already queued
        // right behind "ready".
        assertEquals(listOf("ready", "downloaded"), events)
        assertNotNull(AiFilterManager.analyzer)
    }

    @Test
    fun aFailedDownloadFallsBackToTheStoredModelOrReportsItMissing() {
        // With no server and a cleared model manager, nothing can be fetched or found, so only the
        // error arrives and no analyzer is set.
        server!!.stop()
        server = null
        AiFilterManager.initEngine(callback, false)
        awaitMain { events.isNotEmpty() }
        assertEquals(listOf("error:Model not exist"), events)
        assertNull(AiFilterManager.analyzer)

        server = ModelServer()
        // Puts the model on disk while a server runs, then the server goes away so the next init
        // can succeed only from the stored copy.
        downloadModel(ModelKey("imageedit"))
        server!!.stop()
        server = null
        events.clear()
        AiFilterManager.initEngine(callback, true)
        awaitMain { events.isNotEmpty() }
        assertEquals(listOf("ready", "downloaded"), events)
        assertNotNull(AiFilterManager.analyzer)
    }

    @Test
    fun aFilterMadeFromAPictureIsStoredAndApplied() {
        // Must be set before filters are made, because stored() reads from this context's files
        // directory.
        HVEEditorLibraryApplication.c = RuntimeEnvironment.getApplication()
        AiFilterManager.initEngine(callback, false)
        awaitMain { events.isNotEmpty() }
        val manager = AiFilterManager()
        fun picture(color: Int) = Bitmap.createBitmap(6, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        // A filter's bytes are kept at content/aifilter/<id>/<id>, with the id repeated as folder
        // and file name.
        fun stored(id: String) = File(HVEEditorLibraryApplication.c.filesDir, "content/aifilter/$id/$id").readBytes()

        val red = manager.generateFilter(picture(Color.RED))
        val blue = manager.generateFilter(picture(Color.BLUE))
        val imitated = manager.imitateFilter(picture(Color.RED), picture(Color.GREEN))
        val imitatedOther = manager.imitateFilter(picture(Color.BLUE), picture(Color.GREEN))

        assertFalse(stored(red).contentEquals(stored(blue)))
        assertFalse(stored(imitated).contentEquals(stored(imitatedOther)))
        assertTrue(manager.applyFilter(red, 0, 0, 0, 1f))
        assertTrue(manager.applyFilter(imitated, 0, 0, 0, 1f))
        // An id that generateFilter or imitateFilter never returned makes applyFilter report false
        // rather than throw.
        assertFalse(manager.applyFilter("no-such-filter", 0, 0, 0, 1f))
    }
}
