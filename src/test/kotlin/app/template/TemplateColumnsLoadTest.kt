/*
 * Drives the two template-list load callbacks by hand and checks what each one posts to its view
 * model. A category page becomes one entry per content item, while an empty page or a failed load
 * becomes an error code. Each callback is built from the shared repository and a wrapper around
 * the model it reports to. Results reach the model only after the main looper is idled, so every
 * call is followed by idle() before any assertion, and Koin is stopped after each test.
 */
package app.template

import android.os.Looper
import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException
import com.huawei.hms.videoeditor.ui.template.viewmodel.HVETemplateCategoryModel
import com.huawei.hms.videoeditor.ui.template.viewmodel.`HVETemplateCategoryModel$a`
import com.huawei.hms.videoeditor.ui.template.viewmodel.HVETemplateHomeModel
import com.huawei.hms.videoeditor.ui.template.viewmodel.`HVETemplateHomeModel$a`
import materials.ColumnPage
import materials.ContentItem
import materials.TopColumns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TemplateColumnsLoadTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Runs every task queued on Robolectric's paused main looper, which is where the callbacks
     * deliver their results.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun categoryPageBecomesOneRecordPerTemplate() {
        val model = HVETemplateCategoryModel()
        val callback = TemplateCategoryLoadCallback(TemplateRepository.INSTANCE, `HVETemplateCategoryModel$a`(model))

        // Three ContentItems are expected to give three entries, with the page's true flag passed
        // on and no error code set.
        callback.onFinish(ColumnPage(listOf(ContentItem(), ContentItem(), ContentItem()), true))
        idle()

        assertEquals(3, model.v.value!!.size)
        assertEquals(true, model.u.value)
        assertNull(model.errorCode.value)
    }

    @Test
    fun emptyPagesAndFailedLoadsReachTheModelsAsCodes() {
        val category = HVETemplateCategoryModel()
        val categoryCallback = TemplateCategoryLoadCallback(TemplateRepository.INSTANCE, `HVETemplateCategoryModel$a`(category))
        categoryCallback.onFinish(ColumnPage(emptyList(), false))
        idle()
        assertEquals(1003, category.errorCode.value)
        assertNull(category.v.value)
        // The same callback is reused after the empty page: exception code 7 is expected to become
        // 1002 and code 5 to become 1001, so the result follows the exception's code and not
        // earlier state.
        categoryCallback.onError(MaterialsException(7))
        idle()
        assertEquals(1002, category.errorCode.value)
        categoryCallback.onError(MaterialsException(5))
        idle()
        assertEquals(1001, category.errorCode.value)

        val home = HVETemplateHomeModel()
        val homeCallback = TemplateHomeLoadCallback(TemplateRepository.INSTANCE, `HVETemplateHomeModel$a`(home))
        homeCallback.onFinish(TopColumns(emptyList()))
        idle()
        assertEquals(1003, home.errorCode.value)
        // The home callback is expected to map the same code 7 to 1001, unlike the category
        // callback, so the two mappings have to be changed separately.
        homeCallback.onError(MaterialsException(7))
        idle()
        assertEquals(1001, home.errorCode.value)
    }
}
