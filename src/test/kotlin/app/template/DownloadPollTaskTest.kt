/*
 * Runs one pass of the template download poll synchronously and checks what the pick fragment
 * shows. Materials saved in the store before the poll count as downloaded. When all are present,
 * the template's asset is pointed at the stored material, the progress reaches 100 and the
 * fragment is ready. With some missing, progress shows the share that is present. If the poll's
 * start time is more than thirty seconds back, it fails instead. The main looper is idled after
 * each pass because the fragment is updated through posted work.
 */
package app.template

import android.os.Looper
import analytics.AppContextHolder
import async.AsyncCallback
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent
import com.huawei.hms.videoeditor.ui.template.module.VideoModulePickFragment
import material.TemplateResource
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
import timeline.model.Segment
import timeline.model.TimelineTrack
import timeline.model.TrackItem
import timeline.model.WordAsset
import video.storage.MaterialsCutStore
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class DownloadPollTaskTest {
    private val fragment = VideoModulePickFragment()
    /**
     * The material asset whose tag the poll fills once its material is stored.
     */
    private val asset = WordAsset().apply { effects = CopyOnWriteArrayList() }
    private val template = TemplateResource().apply {
        project = TrackItem("p").apply {
            // The asset sits in the first frame of the first segment of the project's track, the
            // path the first test reads back.
            track = TimelineTrack().apply { effects.add(Segment().apply { frames = CopyOnWriteArrayList(listOf(asset)) }) }
        }
    }

    @Before
    fun setUp() {
        HVEEditorLibraryApplication.c = RuntimeEnvironment.getApplication()
        // Analytics read the app context, so it is set before each poll.
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() = stopKoin()

    private fun stored(): String {
        // nanoTime keeps ids unique, so records saved by one test never satisfy another's lookup.
        val id = "m-${System.nanoTime()}"
        val file = File(RuntimeEnvironment.getApplication().filesDir, "$id.png").apply { writeText("png") }
        // Saves a cut-content record under the id, tied to the file just written.
        MaterialsCutStore().saveMaterialsCutContent(MaterialsCutContent().apply { w = id; y = file.path })
        return id
    }

    private fun poll(ids: List<String>, startTime: Long): TemplateResource {
        val output = TemplateResource()
        val params = DownloadParams(TemplateRepository.INSTANCE, "tpl-1", VideoModulePickFragment.b(fragment), startTime)
        // run() is called directly, so the pass happens on the test thread, and only the fragment
        // updates wait for the looper.
        DownloadPollTask(ArrayList(ids), params, template, output, AsyncCallback(1), startTime).run()
        shadowOf(Looper.getMainLooper()).idle()
        return output
    }

    @Test
    fun whenEveryMaterialIsDownTheTemplatePointsAtThemAndIsReady() {
        val id = stored()
        asset.uuid = id

        val output = poll(listOf(id), System.currentTimeMillis())

        assertEquals(100, fragment.progress)
        assertTrue(fragment.ready)
        // The asset's tag now equals the stored path for its id.
        assertEquals(MaterialsCutStore().fetchMaterialsCutContent(id).y, output.project.track.effects[0].frames[0].tag)
    }

    @Test
    fun missingMaterialShowsThePartDownAndFailsAfterThirtySeconds() {
        val ids = listOf(stored(), "absent-${System.nanoTime()}", "absent2-${System.nanoTime()}")

        poll(ids, System.currentTimeMillis())
        // One of three materials is stored: 1 × 100 / 3 = 33 in integer arithmetic, with neither
        // ready nor failed.
        assertEquals(33, fragment.progress)
        assertFalse(fragment.ready)
        assertFalse(fragment.failed)

        // A start time 31 s back is past the thirty-second limit, so the same missing materials
        // now fail the download.
        poll(ids, System.currentTimeMillis() - 31_000)
        assertTrue(fragment.failed)
        assertFalse(fragment.ready)
    }
}
