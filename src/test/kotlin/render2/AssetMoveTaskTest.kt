/*
 * Checks that AssetMoveTask copies a source project's files and face folder into a destination
 * project, except the source's own JSON file. The copied project's paths are rewritten from the
 * source folder to the destination folder, then the project is saved. The source files stay where
 * they were.
 */
package render2

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timeline.model.Segment
import timeline.model.TimelineTrack
import timeline.model.TrackItem
import timeline.model.WordAsset
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class AssetMoveTaskTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun copiedProjectGetsTheFoldersAndPointsItsClipsAtThem() {
        // Set before ProjectManager's folders are read just below.
        HVEEditorLibraryApplication.c = RuntimeEnvironment.getApplication()
        // The source's JSON is named after its project. The test expects it not to be copied.
        File(ProjectManager.projectDir, "srcproj/srcproj.json").apply { parentFile!!.mkdirs(); writeText("{}") }
        File(ProjectManager.projectDir, "srcproj/clip.mp4").writeText("clip")
        File(ProjectManager.contentFaceDir, "srcproj/faces.bin").apply { parentFile!!.mkdirs(); writeText("faces") }
        // The project copy is named dstproj, but its clip tag and cover metadata still point into
        // srcproj.
        val copy = TrackItem("dstproj").apply {
            track = TimelineTrack().apply {
                headSegment = Segment().apply {
                    frames = CopyOnWriteArrayList(listOf(WordAsset().apply { tag = "${ProjectManager.projectDir}/srcproj/clip.mp4" }))
                }
                // No cover file exists, yet the path is still rewritten: srcproj/cover.png becomes
                // dstproj/cover.png.
                metadata["cover"] = "${ProjectManager.projectDir}/srcproj/cover.png"
            }
        }

        AssetMoveTask("srcproj", copy).run()

        assertEquals("clip", File(ProjectManager.projectDir, "dstproj/clip.mp4").readText())
        assertFalse(File(ProjectManager.projectDir, "dstproj/srcproj.json").exists())
        assertEquals("faces", File(ProjectManager.contentFaceDir, "dstproj/faces.bin").readText())
        // The source clip remains, so the task copies rather than moves.
        assertTrue(File(ProjectManager.projectDir, "srcproj/clip.mp4").exists())
        // Reads the saved project back from the store to see the rewritten paths.
        val saved = ProjectManager.InstanceHolder.INSTANCE.projectStore.loadProject("dstproj")
        assertEquals("${ProjectManager.projectDir}/dstproj/clip.mp4", saved.track.headSegment.frames[0].tag)
        assertEquals("${ProjectManager.projectDir}/dstproj/cover.png", saved.track.metadata["cover"])
    }
}
