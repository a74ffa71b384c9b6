/*
 * Checks the links between the AI filter engine, the create-filter screen and the material store.
 * AiFilterManager.initEngine reports through DownloadProgressListener to an anonymous screen
 * subclass that logs each callback as a string. A local ModelServer supplies the model, and
 * stopping it makes the model unobtainable. FilterMaterialSubmitter stores a finished filter as a
 * material that keeps its picture path.
 */
package app.filter

import ai.effects.AiFilterManager
import ai.engines.ModelServer
import ai.engines.appContextHolder
import ai.engines.awaitMain
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.activity.`CreateFilterActivity$a`
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import video.storage.MaterialsCutStore
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AiFilterGlueTest {
    /**
     * A local model server starts for each test. The failure test stops it and sets this field to
     * null, so tearDown does not stop it a second time.
     */
    private var server: ModelServer? = ModelServer()
    private val events = mutableListOf<String>()
    private val screen = object : `CreateFilterActivity$a`() {
        override fun onError(code: Int, str: String?) { events += "error $code $str" }
        override fun onProgress(progress: Int) { events += "progress $progress" }
        override fun onSuccess() { events += "success" }
    }

    @Before
    fun setUp() {
        HVEEditorLibraryApplication.c = RuntimeEnvironment.getApplication()
        analytics.AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        appContextHolder()
        // Clearing the cached model manager and the analyzer makes initEngine fetch the model
        // again instead of reusing one from an earlier test.
        ai.model.LocalModelManager.instance = null
        AiFilterManager.analyzer = null
    }

    @After
    fun tearDown() {
        server?.stop()
        stopKoin()
    }

    @Test
    fun theFilterScreenIsToldWhenTheFilterModelIsReady() {
        AiFilterManager.initEngine(DownloadProgressListener(screen), false)
        awaitMain { "success" in events }
        // When the model is found, the screen gets full progress once and then success, with no
        // error.
        assertEquals(listOf("progress 100", "success"), events)
    }

    @Test
    fun aFilterModelThatCannotBeHadReachesTheScreenAs20120() {
        server!!.stop()
        server = null
        AiFilterManager.initEngine(DownloadProgressListener(screen), false)
        awaitMain { events.isNotEmpty() }
        // With no server the model cannot be fetched, and the screen gets code 20120 with no
        // progress report before it.
        assertEquals(listOf("error 20120 Model not exist"), events)
    }

    @Test
    fun aMadeFilterIsStoredAsAnAiFilterMaterialWhileItsPictureIsThere() {
        val id = "filter-${System.nanoTime()}"
        // The picture sits at content/aifilter/<id>/<id>.JPEG under filesDir, and the stored
        // material records this path.
        val picture = File(RuntimeEnvironment.getApplication().filesDir, "content/aifilter/$id/$id.JPEG")
        picture.parentFile!!.mkdirs()
        picture.writeText("jpeg")

        FilterMaterialSubmitter.submitMaterial("My filter", id, "md5")

        val stored = MaterialsCutStore().fetchMaterialsCutContent(id)
        assertEquals(14, stored.t)
        assertEquals("My filter", stored.u)
        assertEquals(picture.path, stored.y)

        // Without its picture the material is dropped when it is read.
        picture.delete()
        assertNull(MaterialsCutStore().fetchMaterialsCutContent(id).y)
        assertNull(MaterialsCutStore().fetchMaterialsCutContent(id).w)
    }
}
