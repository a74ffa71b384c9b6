/*
 * Checks the encrypted preference helpers. A value written through EncryptedPrefs reads back in
 * plain text while the stored string differs from it, and unreadable or absent entries read as
 * null. The saved umid is also checked to turn back into its plain value. CommonUtils is
 * initialised with the context before each test, and a last test checks ParamMap's string form.
 */
package app.util

import android.content.Context
import app.util6.ParamMap
import com.google.gson.internal.c_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EncryptedPrefsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun init() = CommonUtils.init(context)

    @After
    fun tearDown() = stopKoin()

    /**
     * Reads the raw stored string straight from SharedPreferences, without going through the
     * helper.
     */
    private fun stored(file: String, key: String) =
        context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null)

    @Test
    fun aValueComesBackWhileOnlyItsCipherTextIsStored() {
        EncryptedPrefs.putEncryptedPref(context, "token", "secret-1")
        assertEquals("secret-1", EncryptedPrefs.getEncryptedPref(context, "token"))
        assertNotEquals("secret-1", stored("vkeyid_settings", "token"))

        // After the entry is overwritten with text that is not a cipher text, the read is expected
        // to return null rather than throw.
        context.getSharedPreferences("vkeyid_settings", Context.MODE_PRIVATE).edit()
            .putString("token", "not a cipher text").commit()
        assertNull(EncryptedPrefs.getEncryptedPref(context, "token"))
        assertNull(EncryptedPrefs.getEncryptedPref(context, "missing"))
    }

    @Test
    fun theUmidIsStoredEncrypted() {
        CommonUtils.saveUmid(context, "umid-42")
        val cipherText = stored("xxxwww_v2", "umidtk")!!
        assertNotEquals("umid-42", cipherText)
        // Passing the stored text through c_2.f with c_2.a() is expected to give back umid-42.
        assertEquals("umid-42", c_2.f(c_2.a(), cipherText))
    }

    @Test
    fun aParamMapPrintsItsEntriesWithNestedMapsAndLists() {
        val inner = ParamMap().apply { put("id", 7) }
        val map = ParamMap().apply {
            put("name", "clip")
            put("inner", inner)
            put("items", listOf(inner))
        }
        // Both sides are reparsed with JSONObject, so key order and spacing do not matter; nested
        // maps and lists must print as JSON objects and arrays.
        assertEquals(
            org.json.JSONObject("""{"name":"clip","inner":{"id":7},"items":[{"id":7}]}""").toString(),
            org.json.JSONObject(map.toString()).toString(),
        )
    }
}
