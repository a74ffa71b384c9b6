/*
 * Drives the materials view models against a MockWebServer whose dispatcher answers column
 * searches, paged content lists and file downloads from in-memory maps. It counts page and search
 * calls so that retries can be asserted. setUp points the service root system property at the
 * server and fills the context holders, and tearDown clears the property and the GRS client. Each
 * case polls a LiveData value through await, which idles the main looper between reads. The cases
 * cover paging, retry then error, keyword search, and the download of an AES-GCM encrypted zip
 * that is checked by SHA-256, unpacked and later found by a page query.
 */
package com.huawei.hms.audioeditor.ui.viewmodel

import android.Manifest
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import analytics.AppContextHolder
import app.grs.GrsUrlProvider
import com.google.gson.Gson
import com.huawei.hms.audioeditor.HAEEditorLibraryApplication
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent
import com.huawei.hms.audioeditor.sdk.materials.network.exception.MaterialsException
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.norbetro.srysbfq.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class MaterialsViewModelTest {
    /**
     * Set in setUp to the server's base URL without its trailing slash, and removed in tearDown.
     */
    private val rootKey = "grs.com.huawei.cloud.videoeditorkit.ROOT"
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    private val gson = Gson()

    /** The materials server's replacement: serves the columns, materials and files it is given. */
    private inner class MaterialsServer : Dispatcher() {
        // Searched by substring of columnName, so "songs" matches "summer songs" but not "winter
        // effects". The match is case-sensitive.
        val columns = mutableListOf<Map<String, Any>>()
        // Keyed by the columnId sent in the page query body.
        val contents = mutableMapOf<String, List<Map<String, Any>>>()
        // Keyed by encoded path. It is concurrent because the dispatcher runs on the server's
        // threads while tests add entries.
        val files = ConcurrentHashMap<String, ByteArray>()
        // Each page call decrements it and fails with 503 while the value before decrementing is
        // above zero. Set to 2, it fails calls one and two and then drops below zero, after which
        // every call succeeds.
        val pageFailures = AtomicInteger()
        // Counts every page call, failed ones included.
        val pageCalls = AtomicInteger()
        val searchCalls = AtomicInteger()

        override fun dispatch(request: RecordedRequest): MockResponse {
            val url = request.requestUrl!!
            return when (url.encodedPath) {
                "/v1/bravevel/material/column/search" -> {
                    searchCalls.incrementAndGet()
                    val keyword = url.queryParameter("keyword")!!
                    json(mapOf("columns" to columns.filter { (it["columnName"] as String).contains(keyword) }))
                }
                "/v1/bravevel/material/content/list" -> {
                    pageCalls.incrementAndGet()
                    if (pageFailures.getAndDecrement() > 0) return MockResponse().setResponseCode(503).setBody("busy")
                    // Gson reads JSON numbers into a raw Map as Double, hence the Double casts
                    // below.
                    val query = gson.fromJson(request.body.readUtf8(), Map::class.java)
                    val all = contents[query["columnId"]].orEmpty()
                    val size = (query["pageSize"] as Double).toInt()
                    // Pages are zero-based. Page 1 of size 20 starts at index 20, so of 25
                    // materials it returns the last 5.
                    val from = (query["page"] as Double).toInt() * size
                    json(mapOf("contents" to all.drop(from).take(size), "total" to all.size))
                }
                else -> files[url.encodedPath]?.let { MockResponse().setBody(Buffer().write(it)) }
                    ?: MockResponse().setResponseCode(404)
            }
        }

        private fun json(value: Any) = MockResponse().setBody(gson.toJson(value))
    }

    private val materials = MaterialsServer()

    @Before
    fun setUp() {
        server.dispatcher = materials
        server.start()
        System.setProperty(rootKey, server.url("/").toString().removeSuffix("/"))
        HAEEditorLibraryApplication.context = app
        HVEEditorLibraryApplication.c = app
        AppContextHolder.getInstance().context = app
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE)
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty(rootKey)
        GrsUrlProvider.grsClient = null
        stopKoin()
    }

    /**
     * Tries up to 500 times, 20 ms apart, which is about 10 s. It idles the main looper first so
     * that posted LiveData updates land, and returns the first non-null value read.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("nothing came")
    }

    private fun column(id: String) = MaterialsCutContent().apply { w = id }

    private fun material(id: String, name: String) = mapOf("contentId" to id, "contentName" to name, "type" to 11)

    @Test
    fun aColumnQueryListsTheColumnsMaterialsPageByPage() {
        materials.contents["c1"] = (1..25).map { material("m$it", "song $it") }
        val model = MaterialsViewModel(app)

        model.requestMaterial(column("c1"), 0)
        // The first page holds m1 to m20, and hasMore is true since 25 materials exceed 20.
        assertEquals((1..20).map { "m$it" }, await { model.materialsList.value }.map { it.w })
        assertEquals(true, model.hasMore.value)

        // Cleared so that await waits for the second page instead of returning the first one
        // again.
        model.materialsList.value = null
        model.requestMaterial(column("c1"), 1)
        assertEquals(listOf("song 21", "song 22", "song 23", "song 24", "song 25"),
            await { model.materialsList.value }.map { it.v })
        assertEquals(false, model.hasMore.value)
    }

    @Test
    fun aFailedPageQueryIsSentAgainTwiceThenItsErrorIsShown() {
        materials.contents["c1"] = listOf(material("m1", "rain"))
        // Two failures followed by a success: the result comes from the third call.
        materials.pageFailures.set(2)
        val model = MaterialsViewModel(app)
        model.requestMaterial(column("c1"), 0)
        assertEquals(listOf("m1"), await { model.materialsList.value }.map { it.w })
        assertEquals(3, materials.pageCalls.get())

        // Three failures in a row. The new model's three calls (6 in total) all fail, and its
        // error message is shown instead of a list.
        materials.pageFailures.set(3)
        val failing = MaterialsViewModel(app)
        failing.requestMaterial(column("c1"), 0)
        assertEquals(app.getString(R.string.text_to_audio_error_8), await { failing.errorMessage.value })
        assertEquals(6, materials.pageCalls.get())
    }

    @Test
    fun theSearchFindsTheColumnsWhoseNamesHoldTheKeyword() {
        materials.columns += mapOf("id" to "1", "columnName" to "summer songs", "contentType" to 11,
            "children" to listOf(mapOf("id" to "11", "contentType" to 11)))
        materials.columns += mapOf("id" to "2", "columnName" to "winter effects", "contentType" to 12)
        val search = MaterialsSearchViewModel(app)
        search.activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        search.search("songs")
        val found = await { search.contentList.value }
        assertEquals(listOf("1"), found.map { it.w })
        // Column 1's child column appears in U of the single column found.
        assertEquals(listOf("11"), found.single().U.map { it.w })
    }

    @Test
    fun aSearchThatFindsNothingIsAskedAgainTwiceThenEndsEmpty() {
        materials.columns += mapOf("id" to "2", "columnName" to "winter effects", "contentType" to 12)
        val search = MaterialsSearchViewModel(app)
        search.activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        search.search("songs")
        // Once the third search call arrives, about 400 ms more of idling lets any fourth call or
        // late update come in before the assertions.
        await { materials.searchCalls.get().takeIf { it == 3 } }
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(3, materials.searchCalls.get())
        assertNull(search.contentList.value)
        assertNull(search.errorMessage.value)
    }

    /**
     * Builds the zip in memory, one entry per map key, with the text encoded as UTF-8.
     */
    private fun zipOf(files: Map<String, String>): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            files.forEach { (name, text) ->
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
        }
        return bytes.toByteArray()
    }

    /** The package as the server keeps it: a mark, a version, the IV's length and the IV, then the
     * AES-GCM cipher text. */
    private fun encrypt(plain: ByteArray, key: ByteArray): ByteArray {
        // A seeded Random gives the same 12-byte IV on every run. doFinal appends the 128-bit tag
        // to the cipher text.
        val iv = Random(3).nextBytes(12)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        return byteArrayOf(0x4b, 0x57, 0x56, 0x45, 1, iv.size.toByte()) + iv + cipher.doFinal(plain)
    }

    /**
     * Two lowercase hex digits per byte, with negative bytes printed unsigned, so -1 becomes "ff".
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    private fun download(id: String, body: ByteArray, checksum: String, key: ByteArray): MaterialsViewModel {
        materials.files["/files/$id.zip"] = body
        val model = MaterialsViewModel(app)
        model.downloadMaterial(1, MaterialsCutContent().apply {
            w = id
            n = 11
            A = server.url("/files/$id.zip").toString()
            I = checksum
            H = hex(key)
        })
        return model
    }

    @Test
    fun aDownloadedPackageIsCheckedDecryptedAndUnzippedToItsFiles() {
        val key = Random(5).nextBytes(16)
        val body = encrypt(zipOf(mapOf("config.json" to "{}", "audio/track.txt" to "la la")), key)
        // The checksum is taken over the encrypted body as served, not over the zip inside it.
        val model = download("m7", body, hex(MessageDigest.getInstance("SHA-256").digest(body)), key)

        val change = await { model.finishedTasks.value }
        val folder = File(change.content.y)
        assertEquals(File(app.filesDir, "content/audiomusic/m7"), folder)
        assertEquals("la la", File(folder, "audio/track.txt").readText())
        assertEquals("{}", File(folder, "config.json").readText())
        // The downloaded zip next to the folder is gone once it has been unpacked.
        assertFalse(File(folder.parentFile, "m7.zip").exists())

        // A later page listing the same content id reports the unpacked folder as its y.
        materials.contents["c1"] = listOf(material("m7", "rain"))
        val page = MaterialsViewModel(app)
        page.requestMaterial(column("c1"), 0)
        assertEquals(folder.path, await { page.materialsList.value }.single().y)
    }

    @Test
    fun aPackageWhoseHashDoesNotMatchIsRefusedAndDeleted() {
        val key = Random(5).nextBytes(16)
        val body = encrypt(zipOf(mapOf("a.txt" to "a")), key)
        // The checksum is the digest of a single byte, so it cannot match the body.
        val model = download("m8", body, hex(MessageDigest.getInstance("SHA-256").digest(byteArrayOf(1))), key)

        val change = await { model.pendingTasks.value }
        // The refusal surfaces on pendingTasks as a MaterialsException with code 18, and neither
        // the zip nor an unpacked folder is left behind.
        assertEquals(18, (change.error as MaterialsException).errorCode)
        assertNull(model.finishedTasks.value)
        assertFalse(File(app.filesDir, "content/audiomusic/m8.zip").exists())
        assertFalse(File(app.filesDir, "content/audiomusic/m8").exists())
    }
}
