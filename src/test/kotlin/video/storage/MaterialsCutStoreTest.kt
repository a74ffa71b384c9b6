/*
 * Saves a MaterialsCutContent through MaterialsCutStore and checks fetching and deleting it by its
 * w value. material() gives the record a folder holding one file plus a zip file, so the tests can
 * see deletion remove both from disk. Ids and folders carry System.nanoTime() so records from
 * earlier tests cannot match.
 */
package video.storage

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MaterialsCutStoreTest {
    @Before
    fun setUp() {
        HVEEditorLibraryApplication.c = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() = stopKoin()

    private fun material(id: String, dir: File) = MaterialsCutContent().apply {
        w = id
        u = "name-$id"
        t = 7
        y = File(dir, "material").apply { mkdirs(); File(this, "a.txt").writeText("a") }.path
        z = File(dir, "source.zip").apply { writeText("zip") }.path
    }

    @Test
    fun savedMaterialIsFoundByIdAndDeletedWithItsFiles() {
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "store-${System.nanoTime()}")
        val content = material("m-${System.nanoTime()}", dir)
        val store = MaterialsCutStore()

        assertTrue(store.saveMaterialsCutContent(content))
        val found = store.fetchMaterialsCutContent(content.w)
        // The fetched record is expected to carry the saved folder path and name, and to report
        // type 7, the value saved in t.
        assertEquals(content.y, found.y)
        assertEquals("name-${content.w}", found.u)
        assertEquals(7, found.type)

        // Deleting with true removes both the folder and the zip. A later fetch still returns an
        // object, but with null y.
        assertTrue(store.deleteMaterialsCutContent(content.w, true))
        assertFalse(File(content.y).exists())
        assertFalse(File(content.z).exists())
        assertNull(store.fetchMaterialsCutContent(content.w).y)
    }

    @Test
    fun recordWhoseFilesAreGoneIsDroppedAndEmptyIdsFindNothing() {
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "store-${System.nanoTime()}")
        val content = material("m-${System.nanoTime()}", dir)
        val store = MaterialsCutStore()
        store.saveMaterialsCutContent(content)
        // Removing the folder outside the store is expected to make the next fetch come back with
        // null y. A delete with false then returns false.
        File(content.y).deleteRecursively()

        assertNull(store.fetchMaterialsCutContent(content.w).y)
        assertFalse(store.deleteMaterialsCutContent(content.w, false))
        // An empty id fetches an object with null w and deletes nothing.
        assertNull(store.fetchMaterialsCutContent("").w)
        assertFalse(store.deleteMaterialsCutContent("", true))
    }
}
