/*
 * CanvasBackgroundClickListener handles two buttons of the canvas background panel, chosen by its
 * second argument. With 0 it hides a view and shows the panel's column at its stored index. With 1
 * it opens the picture picker for a result. The panel is never attached, so the fields the
 * listener reads are set directly.
 */
package app.ui.listener

import android.app.Activity
import android.view.View
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.CanvasBackgroundFragment
import com.huawei.hms.videoeditor.ui.mediapick.activity.PicturePickActivity
import materials.TypedContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CanvasBackgroundClickListenerTest {
    @Test
    fun theMaterialButtonListsTheChosenColumnAndThePictureButtonOpensThePicker() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val panel = CanvasBackgroundFragment().apply { w = activity; m0 = View(activity) }
        val column = TypedContent()
        panel.Q.add(column)
        panel.o0 = 2

        // The shown column is expected to be the one in Q, paired with the stored index 2.
        CanvasBackgroundClickListener(panel, 0).onClick(panel.m0)
        assertEquals(View.GONE, panel.m0.visibility)
        assertSame(column, panel.D.column)
        assertEquals(2, panel.D.columnIndex)

        // The picker is expected to be started from the activity with request code 1006, after
        // which z0 is true and the panel's cleared count is 1.
        CanvasBackgroundClickListener(panel, 1).onClick(panel.m0)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PicturePickActivity::class.java.name, started.intent.component!!.className)
        assertEquals(1006, started.requestCode)
        assertTrue(panel.z0)
        assertEquals(1, panel.cleared)
    }
}
