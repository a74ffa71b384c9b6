/*
 * Builds a sticker lane on a HuaweiVideoEditor and stores it as a draft in a ProjectManager
 * project. updateProjectSize saves the project, and a fresh ProjectManager reads it back. The test
 * compares the saved size, source file, first frame tag, and every asset's path and timing after
 * loadFromDraft rebuilds a lane.
 */
package video.storage

import android.content.Context
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.sdk.lane.StickerLane
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import render2.ProjectManager
import timeline.model.TimelineTrack
import java.io.File
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class ProjectSaverTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val editor = HuaweiVideoEditor()
    private val lane = editor.r().appendStickerLane()

    private fun sticker(name: String, bytes: Int) =
        File(context.filesDir, name).apply { writeBytes(ByteArray(bytes)) }.path

    @Before
    fun init() {
        HVEEditorLibraryApplication.c = context
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun projectSavedAndLoadedAgainHoldsTheSameLaneAndItsSize() {
        val shared = sticker("a.png", 300)
        // a.png backs two assets. The expected 345 is 300 + 45, so each distinct file is counted
        // once.
        lane.appendStickerAsset(0, 1000, shared)
        lane.appendStickerAsset(1000, 500, shared)
        lane.appendStickerAsset(4000, 2000, sticker("b.png", 45))
        // Splitting the asset at index 2, the b.png one, adds another asset on an existing file
        // without changing the 345.
        lane.splitAsset(2, 800)
        val manager = ProjectManager(0)
        val project = manager.getProject("p1")
        project.track = TimelineTrack().apply { headSegment = lane.toDraft() }

        manager.updateProjectSize(editor, project)
        val loaded = ProjectManager(0).getProject("p1")

        assertEquals(345L, loaded.endTime)
        assertEquals(project.sourceFile, loaded.sourceFile)
        assertEquals(shared, loaded.track.headSegment.frames[0].tag)
        val reloaded = StickerLane(null, WeakReference(editor))
        reloaded.loadFromDraft(loaded.track.headSegment)
        // Assets are compared by path, start, end and start offset, so the split's offset must
        // survive the round trip.
        val span = { a: com.huawei.hms.videoeditor.sdk.asset.HVEAsset -> listOf(a.path, a.startTime, a.endTime, a.startOffset) }
        assertEquals(lane.assets.map(span), reloaded.assets.map(span))
        // The project is written as project/p1/p1.json under filesDir. An id never saved loads as
        // null.
        assertTrue(File(context.filesDir, "project/p1/p1.json").isFile)
        assertNull(manager.projectStore.loadProject("p2"))
    }
}
