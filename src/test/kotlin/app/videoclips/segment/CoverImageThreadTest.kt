/*
 * CoverImageThread saves a cover bitmap in a folder named after the project under the activity's
 * files folder. When an editor is open, it also sets the saved path as that editor's timeline
 * cover. Each test starts the thread and joins it, so the file exists before any assertion runs.
 */
package app.videoclips.segment

import android.graphics.Bitmap
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity
import editor.EditorManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CoverImageThreadTest {
    private val activity = Robolectric.buildActivity(VideoClipsActivity::class.java).setup().get()
    private val cover = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)

    /**
     * The editor holder is a shared singleton, so it is cleared after each test so that the next
     * test does not see an editor.
     */
    @After
    fun closeEditor() = EditorManager.EditorHolder.INSTANCE.setEditor(null)

    /**
     * Lists the file paths in the project folder, or returns an empty list when the folder does
     * not exist.
     */
    private fun coversIn(folder: String) =
        File(activity.filesDir, folder).listFiles().orEmpty().map { it.path }

    @Test
    fun theSavedCoverBecomesTheOpenTimelinesCover() {
        val editor = HuaweiVideoEditor()
        EditorManager.EditorHolder.INSTANCE.setEditor(editor)
        CoverImageThread(activity, "project-1", cover).apply { start(); join() }
        val saved = coversIn("project-1")
        assertEquals(1, saved.size)
        assertTrue(saved[0].endsWith("cover.png"))
        assertEquals(saved[0], editor.r().coverImagePath)
    }

    @Test
    fun withoutAnOpenEditorTheCoverIsOnlySaved() {
        // No editor is set here, so the cover is written but nothing else is updated.
        CoverImageThread(activity, "project-2", cover).apply { start(); join() }
        assertEquals(1, coversIn("project-2").size)
    }
}
