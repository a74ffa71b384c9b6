/*
 * Checks the return from background. When the home activity is paused, given idle(1), and resumed,
 * SplashActivityHot must be queued with the hot-launch extra. A pause and resume with only a plain
 * idle() between them must queue nothing. lastController is the controller AppStarter used for its
 * launch; it drives the activity's lifecycle here.
 */
package com.norbetro.srysbfq.module.splash

import com.norbetro.srysbfq.AppStarter
import com.norbetro.srysbfq.module.home_tab.HomeTabActivity
import com.welsalia.common.module.AhzySplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityHotTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun comingBackFromTheBackgroundShowsTheHotSplashWhichOnlyCloses() {
        AppStarter.launch() as HomeTabActivity
        val home = AppStarter.lastController
        home.pause()
        AppStarter.idle(1)
        home.resume()
        // peek leaves the intent queued so that startNext below can still start it.
        val hotIntent = shadowOf(AppStarter.app).peekNextStartedActivity()
        assertEquals(SplashActivityHot::class.java.name, hotIntent.component!!.className)
        assertTrue(hotIntent.getBooleanExtra(AhzySplashActivity.EXTRA_HOT_LAUNCH, false))
        // The home tabs consumed the interstitial position the comeback marked as due.
        assertEquals(false, AppStarter.app.adFlags["home_inter"])

        val hot = AppStarter.startNext() as SplashActivityHot
        // The hot splash closes by itself and starts nothing after it.
        AppStarter.idle(4)
        assertTrue(hot.isFinishing)
        assertNull(shadowOf(AppStarter.app).nextStartedActivity)
    }

    @Test
    fun aQuickPauseAndResumeIsNoComeback() {
        AppStarter.launch()
        val home = AppStarter.lastController
        home.pause()
        AppStarter.idle()
        home.resume()
        AppStarter.idle(1)
        assertNull(shadowOf(AppStarter.app).nextStartedActivity)
    }
}
