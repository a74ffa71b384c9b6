package click

import android.view.View
import org.robolectric.RuntimeEnvironment
import com.huawei.hms.audioeditor.ui.editor.panel.adapter.d_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdapterPositionClickListenerTest {
    @Test
    fun aRowClickReachesThePanelListenerWithItsPositionAndIsDroppedWithoutOne() {
        val panel = d_2()
        val row = View(RuntimeEnvironment.getApplication())
        row.setOnClickListener(AdapterPositionClickListener(panel, 9, 3))
        row.performClick()

        val clicked = mutableListOf<Int>()
        panel.A = d_2.a_2 { clicked += it }
        row.performClick()
        assertEquals(listOf(3), clicked)
    }
}
