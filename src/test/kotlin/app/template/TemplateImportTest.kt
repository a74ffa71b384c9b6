/*
 * Exercises the template download-and-import path. A download callback, given the folder a
 * template was unpacked into, reads template.json to find the project file and parses it into a
 * TemplateResource. It rewrites relative asset tags to paths inside that folder and hands the
 * result to a detail loader, which posts it to the detail model. Each test writes its own JSON
 * files into a fresh folder, triggers the callback and idles the main looper before reading the
 * model. Missing files or a project without a track end in error 1005, and progress and exceptions
 * reach the same model.
 */
package app.template

import android.os.Looper
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent
import com.huawei.hms.videoeditor.ui.template.viewmodel.HVETemplateDetailModel
import detail.TemplateDetailLoader
import material.TemplateResource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class TemplateImportTest {
    private lateinit var dir: File
    private val model = HVETemplateDetailModel()
    /**
     * Every test reports under the cover URL tpl-1, so progress and the imported event are looked
     * up by that key.
     */
    private val record = MaterialRecord().apply { coverUrl = "tpl-1" }

    @Before
    fun setUp() {
        // Assigned the Robolectric application before each test, ahead of any callback, loader or
        // store being created.
        HVEEditorLibraryApplication.c = RuntimeEnvironment.getApplication()
        // The nanoTime suffix gives each test its own folder, so files written by one test are
        // never seen by another.
        dir = File(RuntimeEnvironment.getApplication().filesDir, "template-${System.nanoTime()}").apply { mkdirs() }
    }

    @After
    fun tearDown() = stopKoin()

    private fun load(): TemplateResource {
        val template = TemplateResource()
        TemplateDownloadCallback(TemplateRepository.INSTANCE, dir.path, template, TemplateDetailLoader(model, record))
            .onSuccess(dir.path)
        // The callback posts its results to the main looper, so the looper is idled before the
        // caller inspects the model or the returned resource.
        shadowOf(Looper.getMainLooper()).idle()
        return template
    }

    @Test
    fun templateIsImportedIntoTimelineSegmentsWithItsLocalAssetsInItsFolder() {
        // template.json names the project file to read, and its dataList gives the asset ids c1
        // and c2 that frames refer to through templateId.
        File(dir, "template.json").writeText("""{"name":"project.json","dataList":[{"assetId":"c1"},{"assetId":"c2"}]}""")
        File(dir, "project.json").writeText(
            """{"track":{"effects":[{"frames":[
              {"templateId":"c1","tag":"assets/a.mp4","startOffset":0,"originLength":3000},
              {"templateId":"c2","tag":"assets/b.mp4","startOffset":500,"originLength":2000},
              {"uuid":"m-9","tag":"assets/sticker.png"}]}],
              "headSegment":{"frames":[{"tag":"assets/head.png"}]}}}"""
        )

        val template = load()

        val event = model.t.value!!
        assertEquals("tpl-1", event.templateId)
        // On one lane the clips follow each other: the second starts where the first one ends.
        assertEquals(listOf(0L, 3000L), event.segments.map { it.startTime })
        assertEquals(listOf(3000L, 2000L), event.segments.map { it.originLength })
        val lane = template.project.track.effects[0].frames
        // The download folder is prefixed to frame tags, so assets/a.mp4 becomes
        // <dir>/assets/a.mp4; the head segment's frames are rewritten the same way.
        assertEquals("${dir.path}/assets/a.mp4", lane[0].tag)
        // The sticker frame has a uuid but no templateId, and it keeps its relative tag unchanged.
        assertEquals("assets/sticker.png", lane[2].tag)
        assertEquals("${dir.path}/assets/head.png", template.project.track.headSegment.frames[0].tag)
        // A finished import reports progress 100 for the template.
        assertEquals(100, model.u.value!!["tpl-1"])
    }

    @Test
    fun clipsOnSeveralLanesKeepTheirOwnStart() {
        File(dir, "template.json").writeText("""{"name":"project.json","dataList":[{"assetId":"c1"},{"assetId":"c2"}]}""")
        File(dir, "project.json").writeText(
            """{"track":{"effects":[{"frames":[{"templateId":"c1","tag":"assets/a.mp4","originLength":3000}]},
              {"frames":[{"templateId":"c2","tag":"assets/b.mp4","startOffset":500,"originLength":2000}]}]}}"""
        )

        load()

        // With one clip per lane, each clip keeps its own start: the first has no startOffset and
        // starts at 0, and the second keeps 500.
        assertEquals(listOf(0L, 500L), model.t.value!!.segments.map { it.startTime })
    }

    @Test
    fun missingTemplateFileOrProjectEndsWith1005AndProgressIsClamped() {
        // No template.json has been written yet, so this first load fails with 1005 and posts no
        // event.
        load()
        assertEquals(1005, model.errorCode.value)
        assertNull(model.t.value)

        val callback = TemplateDownloadCallback(TemplateRepository.INSTANCE, dir.path, TemplateResource(),
            TemplateDetailLoader(model, record))
        // A reported 95 is capped at 90 and a reported 10 is raised to 30, so progress from
        // failures stays within 30 to 90, while 100 comes only from a successful import.
        callback.onFailure(95)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(90, model.u.value!!["tpl-1"])
        callback.onFailure(10)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(30, model.u.value!!["tpl-1"])

        // template.json now names a project file that does not exist, which also ends in 1005;
        // errorCode is cleared first so the assertion sees a fresh value.
        File(dir, "template.json").writeText("""{"name":"missing.json","dataList":[]}""")
        model.errorCode.value = null
        load()
        assertEquals(1005, model.errorCode.value)
        // An exception from the download is reported as 1004.
        callback.onException(RuntimeException("io"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1004, model.errorCode.value)
    }

    @Test
    fun aProjectWithoutATrackEndsWith1005() {
        File(dir, "template.json").writeText("""{"name":"project.json","dataList":[]}""")
        // A project JSON with no track object is read, but the import still ends in 1005.
        File(dir, "project.json").writeText("{}")
        load()
        assertEquals(1005, model.errorCode.value)
    }

    @Test
    fun downloadedMaterialsArePointedAtUntilOneIsMissing() {
        val file = File(dir, "m-1.png").apply { writeText("png") }
        val id = "m-${System.nanoTime()}"
        // Stores a cut-content record built from the id and the saved file's path, so the updater
        // can find a local path for that id.
        MaterialsCutStore().saveMaterialsCutContent(MaterialsCutContent().apply { w = id; y = file.path })
        // The ~ prefix gives an id for which no record was stored.
        val later = "~$id"
        val sticker = WordAsset().apply { uuid = id; tag = "remote"; effects = CopyOnWriteArrayList() }
        val notStored = WordAsset().apply { uuid = later; tag = "remote"; effects = CopyOnWriteArrayList() }
        val project = TrackItem("p").apply {
            track = TimelineTrack().apply {
                effects.add(Segment().apply { frames = CopyOnWriteArrayList(listOf(sticker, notStored)) })
            }
        }

        // Frames are matched by uuid. The sticker's id has a stored record, so its tag becomes the
        // saved file path, while the frame whose id has no record keeps its remote tag.
        MaterialPathUpdater.applyMaterialPaths(listOf(later, id, id), project)

        assertEquals(file.path, sticker.tag)
        assertEquals("remote", notStored.tag)
    }
}
