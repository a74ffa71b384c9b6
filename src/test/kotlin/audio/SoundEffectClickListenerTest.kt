/*
 * Checks that a SoundEffectClickListener built on a SoundEffectItemAdapter reaches the fragment
 * only through the adapter's C. With C unset, a click leaves page.G.n empty. Once C wraps the
 * fragment, the same click makes the fragment's second MaterialItem, N[1], the value of page.G.n.
 */
package audio

import android.os.Looper
import android.view.View
import bean.MaterialItem
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.adapter.SoundEffectItemAdapter
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.SoundEffectItemFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.`SoundEffectItemFragment$b`
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SoundEffectClickListenerTest {
    @Test
    fun aTappedRowHandsItsSoundEffectToThePagesModel() {
        val view = View(RuntimeEnvironment.getApplication())
        val page = SoundEffectItemFragment()
        page.N += listOf(MaterialItem(), MaterialItem())
        val adapter = SoundEffectItemAdapter()

        // The listener is built with 0 and 1, and the later assertSame shows that 1 selects N[1].
        SoundEffectClickListener(adapter, 0, 1).onClick(view)
        // Drains the main looper so any value posted from the click lands before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(page.G.n.value)

        adapter.C = `SoundEffectItemFragment$b`(page)
        SoundEffectClickListener(adapter, 0, 1).onClick(view)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(page.N[1], page.G.n.value)
    }
}
