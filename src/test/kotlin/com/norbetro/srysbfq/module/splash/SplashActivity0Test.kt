/*
 * Starts the first splash activity in three ways. One goes through AppStarter to the home tabs.
 * One starts the activity directly via Robolectric to watch the progress cells. The last starts it
 * directly to refuse the privacy dialog. The direct starts answer the latest AlertDialog with its
 * positive or negative button. They then advance the main looper's clock by fixed spans to see the
 * progress text reach 50% and 100%, or check that the activity finishes without starting another.
 */
package com.norbetro.srysbfq.module.splash

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norbetro.srysbfq.AppStarter
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.module.home_page.HomePageFragment
import com.norbetro.srysbfq.module.home_tab.HomeTabActivity
import com.norbetro.srysbfq.module.mine.MineFragment
import com.norbetro.srysbfq.module.water_mark.WaterMarkFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivity0Test {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun withNoPasswordTheSplashOpensTheThreeHomeTabs() {
        val home = AppStarter.launch() as HomeTabActivity
        val tabHost = home.binding.tabhost
        // Robolectric's TabHost keeps the specs itself rather than in the TabWidget.
        assertNotNull(shadowOf(tabHost).getSpecByTag("tab_2"))
        assertNull(shadowOf(tabHost).getSpecByTag("tab_3"))
        assertTrue(home.supportFragmentManager.findFragmentByTag(tabHost.currentTabTag) is HomePageFragment)
        // Each switch is followed by idle so the new tab's fragment is attached before it is
        // looked up by tag.
        tabHost.currentTab = 1
        AppStarter.idle()
        assertTrue(home.supportFragmentManager.findFragmentByTag(tabHost.currentTabTag) is WaterMarkFragment)
        tabHost.currentTab = 2
        AppStarter.idle()
        assertTrue(home.supportFragmentManager.findFragmentByTag(tabHost.currentTabTag) is MineFragment)
    }

    @Test
    fun theProgressCellsFillUpToOneHundredPercent() {
        val splash = Robolectric.buildActivity(SplashActivity0::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // idleFor moves the looper clock forward 1800 ms and runs the delayed steps due in that
        // span. The text then reads 50%, and 1700 ms more (3500 in total) brings it to 100%.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800))
        assertEquals("50%", splash.findViewById<TextView>(R.id.progress_text).text.toString())
        val cells = splash.findViewById<RecyclerView>(R.id.rcy_progress)
        // At the halfway mark the adapter already holds 17 cells.
        assertEquals(17, cells.adapter!!.itemCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700))
        assertEquals("100%", splash.findViewById<TextView>(R.id.progress_text).text.toString())
    }

    @Test
    fun refusingThePrivacyPolicyClosesTheApp() {
        val splash = Robolectric.buildActivity(SplashActivity0::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Refusing must finish the splash with no next activity queued.
        AppStarter.idle(4)
        assertTrue(splash.isFinishing)
        assertEquals(null, shadowOf(AppStarter.app).nextStartedActivity)
    }
}
