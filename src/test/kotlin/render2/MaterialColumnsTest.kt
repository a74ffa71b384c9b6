/*
 * Runs the column and content-page requests against a MockWebServer dispatcher. The dispatcher
 * filters columns by the requested ids and pages contents by offset and count, with a counter of
 * failures for retry cases. setUp fills the service root property, the context holders, the
 * permissions and a Wi-Fi connection, and tearDown clears the property and the URL provider and
 * network monitor singletons. Results are caught by Outcome or by listeners that keep their first
 * list, and read through await, which idles the main looper between reads.
 */
package render2

import analytics.AppContextHolder
import bean.EffectItem
import bean.MaterialItem
import android.Manifest
import android.os.Looper
import com.google.gson.Gson
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException
import materials.ChildColumnPage
import materials.MaterialsCallback
import materials.TopColumns
import materials.CutContentEvent
import materials.MaterialsRequests
import app.request.child.ChildColumnRequest
import app.request.child.ChildColumnRequestQueue
import app.template.TemplateCategoryLoadCallback
import app.template.TemplateRepository
import app.ui.click.ThumbnailHandler
import com.huawei.hms.videoeditor.ui.template.viewmodel.HVETemplateCategoryModel
import com.huawei.hms.videoeditor.ui.template.viewmodel.`HVETemplateCategoryModel$a`
import app.materials.callback.CutContentDownloader
import app.materials.callback.CutContentProgressCallback
import app.materials.callback.CutContentsCallback
import app.materials.callback.CutContentsLoader
import network.connectivity.NetworkStateMonitor
import network.connectivity.connectWifi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

/** The columns and a page of a column's materials, asked of the materials server's replacement
 * (mostly through MaterialsRequests) and answered to ColumnListCallback, CutContentCallback and
 * MaterialsCallback. */
@RunWith(RobolectricTestRunner::class)
class MaterialColumnsTest {
    private val server = MockWebServer()
    private val rootKey = "grs.com.huawei.cloud.videoeditorkit.ROOT"
    private val app = RuntimeEnvironment.getApplication()
    private val gson = Gson()
    /**
     * Matched by their columnId against the ids in the column page query.
     */
    private val columns = mutableListOf<Map<String, Any>>()
    /**
     * Keyed by the columnId query parameter of a content page request.
     */
    private val contents = mutableMapOf<String, List<Map<String, Any>>>()
    /**
     * Each content page call fails with 503 while the value before decrementing is above zero, so
     * 3 fails the first three calls.
     */
    private val failures = AtomicInteger()
    /**
     * Counts only content page calls; column queries and unknown paths return before it is
     * incremented.
     */
    private val calls = AtomicInteger()

    /**
     * Keeps only the first onFinish response, so a later finish cannot replace a page already
     * read. The fields are volatile because callbacks arrive on other threads while the test
     * thread polls them.
     */
    private class Outcome<T> : MaterialsCallback<T> {
        @Volatile var page: T? = null
        @Volatile var error: MaterialsException? = null
        override fun onDataLoaded(response: T) {}
        override fun onFinish(response: T) { if (page == null) page = response }
        override fun onError(exception: MaterialsException) { error = exception }
    }

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                if (url.encodedPath == "/v1/videoeditor/download/getCutColumnPage") {
                    // The ids arrive comma-separated, so "1,3" selects columns 1 and 3.
                    val ids = url.queryParameter("columnIds")!!.split(",")
                    return MockResponse().setBody(gson.toJson(mapOf("code" to "0", "data" to columns.filter { it["columnId"] in ids })))
                }
                if (url.encodedPath != "/v1/videoeditor/download/getCutContentPage") return MockResponse().setResponseCode(404)
                calls.incrementAndGet()
                if (failures.getAndDecrement() > 0) return MockResponse().setResponseCode(503).setBody("busy")
                val all = contents[url.queryParameter("columnId")].orEmpty()
                val from = url.queryParameter("offset")!!.toInt()
                val count = url.queryParameter("count")!!.toInt()
                return MockResponse().setBody(gson.toJson(mapOf("code" to "0",
                    "contents" to all.drop(from).take(count), "hasMore" to (from + count < all.size))))
            }
        }
        server.start()
        System.setProperty(rootKey, server.url("/").toString().removeSuffix("/"))
        HVEEditorLibraryApplication.c = app
        AppContextHolder.appContext = app
        AppContextHolder.getInstance().context = app
        com.welsalia.common.StringUtils.context = app
        com.welsalia.common.StringUtils2.appContext = app
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE)
        connectWifi(app)
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty(rootKey)
        GrsUrlProvider.instance = null
        NetworkStateMonitor.instance = null
        stopKoin()
    }

    /**
     * Up to 500 tries, 20 ms apart. The main looper is idled before each read so that posted
     * callbacks run, and the first non-null value is returned.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("nothing came")
    }

    /**
     * Sends the request with forceNetwork set and returns at once; callers await the outcome's
     * page or error.
     */
    private fun query(columnId: String, offset: Int): Outcome<ChildColumnPage> {
        val outcome = Outcome<ChildColumnPage>()
        MaterialsRequests.getChildColumnById(CutContentEvent(columnId, offset).apply { forceNetwork = true }, outcome)
        return outcome
    }

    /**
     * Keys w, u and t are read back as the item's w and u fields.
     */
    private fun material(id: String, name: String) = mapOf("w" to id, "u" to name, "t" to 3)

    @Test
    fun aColumnListQueryListsTheColumnsTheServerHolds() {
        columns += mapOf("columnId" to "1", "columnName" to "filters", "children" to listOf(mapOf("id" to "11")))
        columns += mapOf("columnId" to "2", "columnName" to "stickers")
        columns += mapOf("columnId" to "3", "columnName" to "fonts")
        val outcome = Outcome<TopColumns>()
        // Asks for ids 1 and 3, so column 2 is left out, and column 1 keeps its single child.
        MaterialsRequests.getTopColumnById(ThumbnailHandler(listOf("1", "3")), outcome)

        val found = await { outcome.page }.columns
        assertEquals(listOf("filters", "fonts"), found.map { it.columnName })
        assertEquals(1, found[0].getChildren().size)
    }

    @Test
    fun aLoadedColumnHandsItsChildrenToTheListener() {
        columns += mapOf("columnId" to "7", "columnName" to "stickers", "children" to listOf(mapOf("id" to "71"), mapOf("id" to "72")))
        var loaded: ArrayList<*>? = null
        CutContentsLoader().apply {
            listener = object : CutContentsCallback {
                override fun onError(errorCode: Int) {}
                override fun onLoaded(items: ArrayList<*>) { if (loaded == null) loaded = items }
            }
        }.loadMaterials("7")

        // Both children of column 7 reach the listener.
        assertEquals(2, await { loaded }.size)
    }

    @Test
    fun aColumnQueryListsTheMaterialsTheServerHolds() {
        contents["c1"] = (1..25).map { material("m$it", "filter $it") }

        val asked = query("c1", 0)
        val first = await { asked.page }
        // The first page holds 20 of the 25 materials, and hasMore is true.
        assertEquals((1..20).map { "m$it" }, first.items.map { it.w })
        assertEquals(true, first.hasMore)

        val last = query("c1", 20)
        val page = await { last.page }
        assertEquals((21..25).map { "filter $it" }, page.items.map { it.u })
        assertEquals(false, page.hasMore)
    }

    @Test
    fun aFetchedPageBecomesOneItemPerMaterial() {
        // Extra keys x and A come back as each item's thumbnail and url.
        contents["c1"] = (1..2).map { material("m$it", "filter $it") + mapOf("x" to "cover $it", "A" to "file $it") }
        var loaded: ArrayList<MaterialItem>? = null
        CutContentDownloader().apply {
            listener = object : CutContentProgressCallback {
                override fun onError(errorCode: Int) {}
                override fun onLoaded(items: ArrayList<MaterialItem>) { if (loaded == null) loaded = items }
                override fun onLoadingChanged(loading: Boolean) {}
                override fun onItemUpdated(effectItem: EffectItem) {}
            }
        }.fetchPage("c1", 0)

        val items = await { loaded }
        assertEquals(listOf("m1", "m2"), items.map { it.id })
        assertEquals(listOf("cover 1", "cover 2"), items.map { it.thumbnail })
        assertEquals(listOf("file 1", "file 2"), items.map { it.url })
    }

    @Test
    fun aTemplatePageBecomesOneRecordPerMaterial() {
        contents["t1"] = (1..25).map { material("tpl$it", "template $it") }
        val model = HVETemplateCategoryModel()
        // Count 20 fixes the page size, so 20 of the 25 templates come back.
        val request = ChildColumnRequest().apply { columnId = "t1"; count = 20; eventType = 1003 }
        val callback = MaterialsCallback(MaterialsRequests.updateTimeKey,
            TemplateCategoryLoadCallback(TemplateRepository.INSTANCE, `HVETemplateCategoryModel$a`(model)), request)
        val queue = ChildColumnRequestQueue(callback)
        // The callback's weak reference to the queue is set before the request is submitted.
        callback.cacheRef = WeakReference(queue)
        queue.submit(request)

        // If an error code arrives first, it maps to an empty list so the size check fails at once
        // instead of timing out.
        assertEquals(20, await { model.v.value ?: model.errorCode.value?.let { emptyList() } }.size)
        assertEquals(true, model.u.value)
    }

    @Test
    fun aFailingQueryIsSentAgainTwiceThenEndsInError() {
        contents["c1"] = listOf(material("m1", "warm"))
        // The first send and both retries hit the three failures, so the outcome ends in error
        // code 2 after exactly 3 calls.
        failures.set(3)
        val outcome = query("c1", 0)
        assertEquals(2L, await { outcome.error }.materialErrorCode)
        assertEquals(3, calls.get())
    }
}
