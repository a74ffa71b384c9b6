/*
 * Checks that AesKeyManager.getWorkKey makes a 16-byte key, keeps it in wrapped form in the
 * AesKeyPref preferences, and returns the same key on later calls. It also checks that the key is
 * replaced when the stored value can no longer be opened.
 */
package render2

import com.welsalia.common.StringUtils2
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AesKeyManagerTest {
    /**
     * A getter, so each use fetches the preferences again and sees the latest commits.
     */
    private val prefs get() = PrefsProvider.getPrefs("AesKeyPref")

    @Before
    fun setUp() {
        StringUtils2.appContext = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() {
        StringUtils2.appContext = null
        stopKoin()
    }

    @Test
    fun theWorkKeyIsMadeOnceAndKeptWrappedInThePreferences() {
        val key = AesKeyManager.getWorkKey()
        assertEquals(16, key.size)
        // The stored value is only checked to be non-empty, not compared with the key, since it is
        // kept wrapped.
        val stored = prefs.getString("AES_EN_WORKKEY_COMMON", "")!!
        assertFalse(stored.isEmpty())
        assertArrayEquals(key, AesKeyManager.getWorkKey())
    }

    @Test
    fun aWorkKeyThatNoLongerOpensIsReplaced() {
        val key = AesKeyManager.getWorkKey()
        // Changing AES_RANDOM_COMMON makes the stored work key unopenable. commit writes
        // synchronously, so the next call sees the change.
        prefs.edit().putString("AES_RANDOM_COMMON", "AAAAAAAAAAAAAAAAAAAAAA==").commit()
        // This call meets the unopenable key and replaces it. The next two calls must return that
        // same replacement.
        AesKeyManager.getWorkKey()
        val replacement = AesKeyManager.getWorkKey()
        assertEquals(16, replacement.size)
        assertFalse(key.contentEquals(replacement))
        assertArrayEquals(replacement, AesKeyManager.getWorkKey())
    }
}
