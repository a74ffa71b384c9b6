/*
 * Drives the pick screen's helper runnables and listeners against a bare Robolectric activity and
 * checks the state they leave behind. ProgressTextUpdater writes into the fragment's
 * composeDialog, and message() reads that text back. PickDismissListener and ExitListener then act
 * on the same fragment and activity. The first test depends on its call order: progress updates,
 * then a dismiss, then another update.
 */
package template

import android.app.Activity
import com.huawei.hms.videoeditor.ui.template.bean.MaterialData
import com.huawei.hms.videoeditor.ui.template.module.VideoModulePickFragment
import compose.ComposeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import selection.MaterialManager
import java.text.NumberFormat

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TemplatePickGlueTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Takes the first child of the dialog's content frame and reads its text. A layout whose first
     * child is not a TextView fails the cast.
     */
    private fun message(dialog: ComposeDialog) =
        (dialog.findViewById<android.view.View>(android.R.id.content) as android.view.ViewGroup)
            .getChildAt(0).let { (it as android.widget.TextView).text.toString() }

    @Test
    fun composeProgressNeverGoesBackAndDismissStartsTheNextComposeFromNothing() {
        val fragment = VideoModulePickFragment()
        fragment.activity = activity
        fragment.composeDialog = ComposeDialog(activity, "compose")
        // Uses the default locale's percent format on p / 100.0, so 40 matches whatever the dialog
        // shows for 40 percent in any locale.
        val percent = { p: Int -> NumberFormat.getPercentInstance().format(p / 100.0) }

        ProgressTextUpdater(fragment, "composing", 40).run()
        // 25 is below the 40 already shown, so the text is expected to stay at 40 percent.
        ProgressTextUpdater(fragment, "composing", 25).run()
        assertEquals("composing ${percent(40)}", message(fragment.composeDialog))
        // A negative value is expected to show the bare text with no percent.
        ProgressTextUpdater(fragment, "failed", -1).run()
        assertEquals("failed", message(fragment.composeDialog))

        // The window is dimmed first so the test can see the dismiss set alpha back to 1.0. The
        // dismiss also resets maxProgress to 0, which lets 10 show again although it is below 40.
        activity.window.attributes = activity.window.attributes.apply { alpha = 0.6f }
        PickDismissListener(fragment).onDismiss(fragment.composeDialog)
        assertEquals(0, fragment.composeDialog.maxProgress)
        assertEquals(1.0f, activity.window.attributes.alpha)
        ProgressTextUpdater(fragment, "composing", 10).run()
        assertEquals("composing ${percent(10)}", message(fragment.composeDialog))
    }

    @Test
    fun leavingThePickScreenDropsThePickedMaterials() {
        val fragment = VideoModulePickFragment()
        fragment.activity = activity
        MaterialManager.getInstance().materialList.add(MaterialData())

        // Cancelling keeps the one picked item. Only confirming empties the shared list and
        // finishes the activity.
        ExitListener(fragment).onCancel()
        assertEquals(1, MaterialManager.getInstance().materialList.size)
        ExitListener(fragment).onConfirm()
        assertTrue(MaterialManager.getInstance().materialList.isEmpty())
        assertTrue(activity.isFinishing)
    }
}
