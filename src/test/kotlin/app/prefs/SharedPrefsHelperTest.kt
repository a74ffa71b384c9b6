/*
 * Checks SharedPrefsHelper.getOrCreateValue: without the create flag a missing key reads as an
 * empty string, with it a 32-character value is made, stored and returned unchanged on later
 * calls, and a different key gets a different value.
 */
package app.prefs

import analytics.AppContextHolder
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedPrefsHelperTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aValueIsMadeOnceAndThenKept() {
        // Set before the helper is first called.
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        assertEquals("", SharedPrefsHelper.getOrCreateValue("device_salt", false))
        val made = SharedPrefsHelper.getOrCreateValue("device_salt", true)
        assertEquals(32, made.length)
        // The second call with true returns the stored value instead of making a new one.
        assertEquals(made, SharedPrefsHelper.getOrCreateValue("device_salt", true))
        assertNotEquals(made, SharedPrefsHelper.getOrCreateValue("other_key", true))
    }
}
