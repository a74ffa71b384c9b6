/*
 * AppUtils.createOaidProvider picks an OAID reader based on the device brand. The test sets the
 * brand through ShadowBuild and checks the type returned for each brand string.
 */
package app.util3

import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import vendor.OppoOaidProvider
import xiaomi.XiaomiOaidProvider

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    @After
    fun tearDown() = stopKoin()

    private fun providerFor(brand: String): Any? {
        ShadowBuild.setBrand(brand)
        return AppUtils.createOaidProvider()
    }

    @Test
    fun theOaidReaderIsChosenByBrandAndNoneAnswersAnIdWithoutTheMakersService() {
        assertTrue(providerFor("Redmi") is XiaomiOaidProvider)
        assertTrue(providerFor("OnePlus") is OppoOaidProvider)
        // For this brand AppUtils itself is returned, and it answers null without the maker's
        // service; an unknown brand gets no provider at all.
        val vivo = providerFor("vivo") as AppUtils
        assertNull(vivo.getOaid(RuntimeEnvironment.getApplication()))
        assertNull(providerFor("Nokia"))
    }
}
