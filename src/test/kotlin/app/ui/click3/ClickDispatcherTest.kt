/*
 * ClickDispatcher with kind 14 on the template detail screen starts the template editor for the
 * template at the current index. The test fills the activity's template list and index by hand and
 * clicks. It then reads the started intent from Robolectric's shadow to check the request code,
 * the target activity and the extras.
 */
package app.ui.click3

import android.content.Intent
import android.view.View
import app.template.MaterialRecord
import com.google.gson.Gson
import com.huawei.hms.videoeditor.ui.template.module.activity.TemplateDetailActivity
import com.huawei.hms.videoeditor.ui.template.module.activity.TemplateEditActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClickDispatcherTest {
    @After
    fun stopApp() = stopKoin()

    @Test
    fun aClickOnTheChosenTemplateOpensItsEditorWithTheTemplateAndThePreviewSize() {
        // The source extra given to the detail screen is expected to be passed unchanged into the
        // editor's intent.
        val detail = Robolectric.buildActivity(TemplateDetailActivity::class.java,
            Intent().putExtra("source", "home")).create().get()
        val other = MaterialRecord().apply { title = "first" }
        val chosen = MaterialRecord().apply { title = "second"; coverUrl = "t2" }
        detail.z.addAll(listOf(other, chosen))
        // Index 1 selects the second record, so the editor receives the record with cover URL t2,
        // serialized with Gson.
        detail.A = 1
        detail.G = "detail"
        detail.H = 720

        ClickDispatcher(detail, 14).onClick(View(detail))

        val started = shadowOf(detail).nextStartedActivityForResult
        assertEquals(1002, started.requestCode)
        assertEquals(TemplateEditActivity::class.java.name, started.intent.component!!.className)
        assertEquals("t2", Gson().fromJson(started.intent.getStringExtra("templateinfo"), MaterialRecord::class.java).coverUrl)
        assertEquals("detail", started.intent.getStringExtra("templatedetail"))
        assertEquals("home", started.intent.getStringExtra("source"))
        // The width extra carries 720 as a float, and no height extra is added.
        assertEquals(720f, started.intent.getFloatExtra("TextureViewWidth", 0f))
        assertEquals(false, started.intent.hasExtra("TextureViewHeight"))

        // Index 2 is past the end of the two-item list, so the click starts nothing.
        detail.A = 2
        ClickDispatcher(detail, 14).onClick(View(detail))
        assertNull(shadowOf(detail).nextStartedActivityForResult)
    }
}
