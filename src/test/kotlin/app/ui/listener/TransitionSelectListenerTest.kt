/*
 * TransitionSelectListener reacts when a transition column is chosen. It lists that column's
 * transitions in the panel's adapter and starts loading the column's first page. The panel's
 * column list and item lists are filled by hand, because the fragment is never attached.
 */
package app.ui.listener

import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.TransitionPanelFragment
import materials.TypedContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import text.style.TextStyle

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TransitionSelectListenerTest {
    @Test
    fun choosingAColumnListsItsFirstTransitionsAndLoadsItsFirstPage() {
        val panel = TransitionPanelFragment()
        val columns = listOf(TypedContent(), TypedContent())
        panel.P = columns.toMutableList<Any>()
        panel.R_2.addAll(listOf("fade", "wipe").map { bean.MaterialItem().apply { name = it } })
        panel.Q.add(bean.MaterialItem())
        panel.T = 3
        panel.h0 = true

        val chosen = TextStyle<Int>(null, false, 0, 0, 1, 1)
        // Value 1 picks the second column; the listed items come from R_2, and loading starts at
        // page 0.
        TransitionSelectListener(panel).onValueChanged(1, chosen, chosen)

        assertEquals(listOf("fade", "wipe"), panel.J.t.map { (it as bean.MaterialItem).name })
        assertEquals(2, panel.J.itemCount)
        assertSame(columns[1], panel.I.column)
        assertEquals(0, panel.I.page)
    }
}
