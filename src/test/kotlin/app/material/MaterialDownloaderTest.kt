/*
 * Drives MaterialDownloader and the material query paths against a local MockWebServer, checking
 * that a package is fetched, compared with its SHA-256 checksum, AES-GCM decrypted and unzipped
 * into a folder under the files directory. The dispatcher installed before each test answers the
 * three materials endpoints from the urls map and any other path from the files map. It also
 * records every path it was asked for in asked. Each test seeds those maps, starts a download
 * either directly or through a query, then polls with await until a result shows up. tearDown
 * undoes the static setup so the next test starts against its own server.
 */
package app.material

import android.Manifest
import android.os.Looper
import analytics.AppContextHolder
import app.materials.MaterialsDownloadResourceEvent
import com.google.gson.Gson
import bravevel.gateway.MaterialsQueryCallback
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent
import material.MaterialsCutContentResp
import video.storage.MaterialsCutStore
import bravevel.gateway.ContentId
import materials.DownloadCallback
import materials.MaterialsRequests
import materialquery.MaterialsDataStore
import materialquery.MaterialsQueryEvent
import network.connectivity.NetworkStateMonitor
import network.connectivity.connectWifi
import render2.GrsUrlProvider
import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random

/** The video editor's material download: fetched from the materials server's replacement, checked,
 * decrypted and unzipped by MaterialDownloader. */
@RunWith(RobolectricTestRunner::class)
class MaterialDownloaderTest {
    /**
     * JUnit builds a new test instance for every test, so each test starts and shuts down a server
     * of its own on its own port.
     */
    private val server = MockWebServer()
    /**
     * setUp sets this system property to the server's base URL, so the code's requests land on the
     * dispatcher below.
     */
    private val rootKey = "grs.com.huawei.cloud.videoeditorkit.ROOT"
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Response bodies keyed by request path, served byte for byte by the dispatcher's fallback;
     * download fills it, and so do the tests that go through a query first.
     */
    private val files = ConcurrentHashMap<String, ByteArray>()
    /**
     * Every path the server was asked for, in arrival order; copy-on-write because the dispatcher
     * adds to it from the server's threads while the test thread reads it.
     */
    private val asked = java.util.concurrent.CopyOnWriteArrayList<String>()
    /**
     * One JSON object per material id: materialUrl returns the object whole, and cutContentDetail
     * collects the objects for the ids it is asked for.
     */
    private val urls = ConcurrentHashMap<String, Map<String, String>>()

    /**
     * Keeps the last status message, which the tests read as the unpacked folder's path, and the
     * last failure; volatile so values set by a callback on any thread are seen by await polling
     * on the test thread.
     */
    private class Outcome : StatusListener {
        @Volatile var folder: String? = null
        @Volatile var failure: Exception? = null
        override fun onStatus(msg: String) { folder = msg }
        override fun onProgress(progress: Int) {}
        override fun onComplete(file: File) {}
        override fun onFailure(e: Exception) { failure = e }
    }

    @Before
    fun setUp() {
        // Routes by encoded path: the three query endpoints get JSON built from the request's ids,
        // and anything else gets a file body or, for an unknown path, a bare success code, so
        // reporting calls such as cutContentDotInfo also succeed.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Recorded before routing, so requests answered by the fallback are logged too.
                asked += request.requestUrl!!.encodedPath
                if (request.requestUrl!!.encodedPath == "/v1/videoeditor/download/materialsQuery") {
                    val ids = request.requestUrl!!.queryParameter("materialIds")!!.split(",")
                    // Each comma-separated id comes back as its own content object; for example
                    // materialIds=f1,f2 gives two objects, each with its id and 3.
                    return MockResponse().setBody(Gson().toJson(mapOf("code" to "0", "contents" to ids.map { mapOf("w" to it, "t" to 3) })))
                }
                if (request.requestUrl!!.encodedPath == "/v1/videoeditor/download/cutContentDetail") {
                    val ids = request.requestUrl!!.queryParameter("contentIds")!!.split(",")
                    // mapNotNull drops ids with no entry in urls, so the contents list holds only
                    // seeded materials.
                    return MockResponse().setBody(Gson().toJson(mapOf("code" to "0", "contents" to ids.mapNotNull { urls[it] })))
                }
                if (request.requestUrl!!.encodedPath == "/v1/videoeditor/download/materialUrl") {
                    // An unseeded materialId makes Gson serialize null, giving the body null.
                    return MockResponse().setBody(Gson().toJson(urls[request.requestUrl!!.queryParameter("materialId")]))
                }
                // Buffer().write keeps the encrypted bytes intact, where setBody(String) would
                // pass them through a text encoding.
                return files[request.requestUrl!!.encodedPath]?.let { MockResponse().setBody(Buffer().write(it)) }
                    ?: MockResponse().setBody("{\"code\":\"0\"}")
            }
        }
        server.start()
        // removeSuffix strips the trailing slash that url("/") ends with, so the root is the bare
        // server address.
        System.setProperty(rootKey, server.url("/").toString().removeSuffix("/"))
        // Every static holder below gets the Robolectric application before any code under test
        // runs.
        HVEEditorLibraryApplication.c = app
        AppContextHolder.appContext = app
        AppContextHolder.getInstance().context = app
        com.welsalia.common.StringUtils.context = app
        com.welsalia.common.StringUtils2.appContext = app
        // The network permissions are granted on the shadow application before connectWifi runs.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE)
        connectWifi(app)
    }

    @After
    fun tearDown() {
        // Shutting the server down, clearing the property and nulling both instances makes the
        // next test look up its URLs and network state again against its own server. stopKoin
        // stops any global Koin application so that a later test can start one.
        server.shutdown()
        System.clearProperty(rootKey)
        GrsUrlProvider.instance = null
        NetworkStateMonitor.instance = null
        stopKoin()
    }

    /**
     * Tries up to 500 times, 20 ms apart (about ten seconds, plus idle time). Each round first
     * idles the main looper so work posted to it runs. It returns the first non-null read and
     * otherwise fails the test.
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
     * Builds an in-memory zip with one entry per map pair; a name with a slash such as
     * lut/filter.txt unpacks into a subfolder, as the first test checks.
     */
    private fun zipOf(entries: Map<String, String>): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            entries.forEach { (name, text) ->
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
        }
        // Read only after use has closed the zip stream, because closing writes the central
        // directory that unzipping needs.
        return bytes.toByteArray()
    }

    /** A mark, a version, the IV's length and the IV, then the AES-GCM cipher text. */
    private fun encrypt(plain: ByteArray, key: ByteArray): ByteArray {
        // A seeded Random gives the same 12-byte IV on every run, and the package carries that IV
        // in its header.
        val iv = Random(3).nextBytes(12)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // A 128-bit tag means doFinal appends a 16-byte tag after the cipher text.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        // The header is six bytes (four mark bytes, version 1, then the IV length of 12), so the
        // 12-byte IV ends and the cipher text starts at byte 18.
        return byteArrayOf(0x4b, 0x57, 0x56, 0x45, 1, iv.size.toByte()) + iv + cipher.doFinal(plain)
    }

    /**
     * Two lowercase hex digits per byte, so a 16-byte key becomes 32 characters; %02x on a
     * negative Byte gives its unsigned digits, e.g. -1 becomes ff.
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    /**
     * Lowercase hex of the 32-byte digest, 64 characters, the form in which every test passes its
     * checksum.
     */
    private fun sha256(bytes: ByteArray) = hex(MessageDigest.getInstance("SHA-256").digest(bytes))

    /**
     * Serves body at /files/<id>.zip and starts MaterialDownloader straight from an event,
     * skipping the query endpoints; the returned Outcome fills in as callbacks arrive.
     */
    private fun download(id: String, body: ByteArray, checksum: String, key: ByteArray): Outcome {
        files["/files/$id.zip"] = body
        val outcome = Outcome()
        MaterialDownloader.downloadMaterial(MaterialsDownloadResourceEvent().apply {
            context = app
            contentId = id
            // With this type the tests expect the package to unpack under content/filter/<id>.
            contentType = 3
            url = server.url("/files/$id.zip").toString()
            this.checksum = checksum
            // The key travels as hex, like the encryptionKey seeded by the query tests.
            encryptionKey = hex(key)
        }, outcome)
        return outcome
    }

    @Test
    fun aDownloadedPackageIsCheckedDecryptedAndUnzippedToItsFiles() {
        // Fixed seeds keep the key, and with the fixed IV also the encrypted body and its hash,
        // the same on every run.
        val key = Random(5).nextBytes(16)
        val body = encrypt(zipOf(mapOf("config.json" to "{}", "lut/filter.txt" to "warm")), key)
        val outcome = download("f7", body, sha256(body), key)

        val folder = File(await { outcome.folder })
        // The reported folder has to equal the canonical content/filter/f7 path, so a
        // non-canonical path fails the check.
        assertEquals(File(app.filesDir, "content/filter/f7").canonicalFile, folder)
        assertEquals("warm", File(folder, "lut/filter.txt").readText())
        assertEquals("{}", File(folder, "config.json").readText())
        // Neither the downloaded package nor an intermediate .kwve file may be left beside the
        // folder once unpacking ends.
        assertFalse(File(folder.parentFile, "f7.zip").exists())
        assertFalse(File(folder.parentFile, "f7.kwve").exists())
        // the first download of a material is reported to the server
        await { asked.takeIf { "/v1/videoeditor/download/cutContentDotInfo" in it } }
    }

    @Test
    fun aPackageWhoseHashDoesNotMatchIsRefusedAndDeleted() {
        val key = Random(5).nextBytes(16)
        val body = encrypt(zipOf(mapOf("a.txt" to "a")), key)
        // The checksum is the hash of a single byte, so it does not match the body's hash.
        val outcome = download("f8", body, sha256(byteArrayOf(1)), key)

        // The cast throws unless the failure is a MaterialsException; the test expects code 18 and
        // neither the encrypted file nor the folder left behind.
        val failure = await { outcome.failure } as MaterialsException
        assertEquals(18L, failure.materialErrorCode)
        assertFalse(File(app.filesDir, "content/filter/f8.kwve").exists())
        assertFalse(File(app.filesDir, "content/filter/f8").exists())
    }

    @Test
    fun aQueriedMaterialIsAskedForItsAddressThenDownloaded() {
        val key = Random(6).nextBytes(16)
        val body = encrypt(zipOf(mapOf("lut/filter.txt" to "cold")), key)
        // The body is seeded under its path, while its address, checksum and key are seeded only
        // under the id, so the downloader learns them through the materialUrl answer.
        files["/files/f9.zip"] = body
        urls["f9"] = mapOf("code" to "0", "downloadUrl" to server.url("/files/f9.zip").toString(),
            "checksum" to sha256(body), "encryptionKey" to hex(key))

        // Handing a query result straight to onFinish is what starts the download; nothing is
        // returned, so the test waits for the unpacked file.
        MaterialsQueryCallback(app, MaterialsCutStore()).onFinish(MaterialsCutContentResp().apply {
            materialsCutContentList = listOf(MaterialsCutContent().apply { w = "f9"; t = 3 })
        })
        // takeIf yields null until the file exists, which keeps await polling.
        val unpacked = File(app.filesDir, "content/filter/f9/lut/filter.txt")
        assertEquals("cold", await { unpacked.takeIf { it.isFile }?.readText() })
    }

    @Test
    fun aMaterialAskedByIdIsDownloadedAndStored() {
        val key = Random(7).nextBytes(16)
        val body = encrypt(zipOf(mapOf("lut/filter.txt" to "soft")), key)
        files["/files/f10.zip"] = body
        // This entry uses the short field names of the cutContentDetail answer rather than the
        // materialUrl names the other tests seed.
        urls["f10"] = mapOf("w" to "f10", "u" to "soft", "t" to "3", "A" to server.url("/files/f10.zip").toString(),
            "G" to sha256(body), "L" to hex(key))
        var saved: String? = null
        // Asks by id through cutContentDetail, which answers from urls; failures are ignored here,
        // so a failed download shows up as await timing out.
        MaterialsRequests.downloadMaterialById(ContentId("f10"), object : DownloadCallback {
            override fun onSuccess(saveAddress: String) { saved = saveAddress }
            override fun onFailure(state: Int) {}
            override fun onException(exception: Exception) {}
        })

        val folder = File(await { saved })
        assertEquals("soft", File(folder, "lut/filter.txt").readText())
        // the caller hears of the folder first, then the store keeps it
        assertEquals(folder.path, await { MaterialsCutStore().fetchMaterialsCutContent("f10").y })
    }

    @Test
    fun theMaterialsATemplateNeedsAreQueriedThenDownloaded() {
        val key = Random(8).nextBytes(16)
        val body = encrypt(zipOf(mapOf("lut/filter.txt" to "dark")), key)
        files["/files/f11.zip"] = body
        urls["f11"] = mapOf("code" to "0", "downloadUrl" to server.url("/files/f11.zip").toString(),
            "checksum" to sha256(body), "encryptionKey" to hex(key))
        val event = MaterialsQueryEvent().apply { materialIds = listOf("f11"); eventType = 1003 }
        // The handler is set as the store's listener before send, so it is already in place when
        // the query answer arrives.
        val query = MaterialsDataStore(null)
        // The handler is cast to the store's generic listener type; erased generics make that cast
        // unchecked, hence the suppression.
        @Suppress("UNCHECKED_CAST")
        query.listener = MaterialQueryHandler(intArrayOf(0, 0), MaterialsQueryCallback(app, MaterialsCutStore()), event, query, "f11")
            as net.rallalin.EventListener<MaterialsQueryEvent, materialquery.MaterialsQueryResponse>
        query.send(event)

        val unpacked = File(app.filesDir, "content/filter/f11/lut/filter.txt")
        assertEquals("dark", await { unpacked.takeIf { it.isFile }?.readText() })
    }
}
