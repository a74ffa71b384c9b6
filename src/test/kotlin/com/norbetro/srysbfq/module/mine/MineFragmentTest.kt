/*
 * Checks the third home tab: its column holds two state texts followed by four entries. The first
 * entry leads to the VIP page and the second to the login activity. The payment answer arrives
 * from another thread, so the test polls the main looper against a deadline until the result text
 * fills. Views are reached by child index, so the tests depend on the layout keeping its children
 * in this order.
 */
package com.norbetro.srysbfq.module.mine

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.norbetro.srysbfq.AppStarter
import com.norbetro.srysbfq.module.home_tab.HomeTabActivity
import com.norbetro.srysbfq.module.mine.vip.VipFragment
import com.welsalia.base.util.FragmentContainerActivity
import com.welsalia.common.module.wechatlogin.AhzyLoginActivity
import com.welsalia.common.util.AhzyUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    @After
    fun tearDown() = stopKoin()

    /** Starts the app and opens tab 3; answers the page's column: two state texts, then the entries. */
    private fun openMineTab(): ViewGroup {
        val home = AppStarter.launch() as HomeTabActivity
        // Index 2 is the third tab. The idle call lets its fragment attach before it is looked up
        // by the current tab's tag.
        home.binding.tabhost.currentTab = 2
        AppStarter.idle()
        val mine = home.supportFragmentManager.findFragmentByTag(home.binding.tabhost.currentTabTag) as MineFragment
        // The root's first child is the column: children 0 and 1 are state texts, and children 2
        // to 5 are entries.
        return (mine.binding.root as ViewGroup).getChildAt(0) as ViewGroup
    }

    private fun text(column: ViewGroup, index: Int) = (column.getChildAt(index) as TextView).text.toString()

    @Test
    fun buyingVipFromTheMineTabReportsUnpaidAndVipStaysOff() {
        val column = openMineTab()
        assertEquals("未登录", text(column, 0))
        assertEquals("未开通会员", text(column, 1))
        val entries = (2..5).map { column.getChildAt(it) as ViewGroup }
        // In each entry, the title is child 1 of the entry's first child.
        val titles = entries.map { ((it.getChildAt(0) as ViewGroup).getChildAt(1) as TextView).text.toString() }
        assertEquals(listOf("开通会员", "登录", "用户协议", "隐私政策"), titles)
        assertTrue(entries.all { it.visibility == View.VISIBLE })

        column.getChildAt(2).performClick()
        AppStarter.idle()
        val page = AppStarter.startNext() as FragmentContainerActivity
        val vip = (page.fragment as VipFragment).binding.root as ViewGroup
        // Child 3 of the VIP page's root is pressed, and child 4 shows the answer.
        vip.getChildAt(3).performClick()
        // The payment runs on Dispatchers.IO; its answer comes back on the main looper.
        val result = vip.getChildAt(4) as TextView
        // The loop polls every 50 ms for at most 5 s, idling the main looper each time so the
        // posted answer can reach the view. If no answer comes, the assertion below fails on empty
        // text.
        val deadline = System.currentTimeMillis() + 5000
        while (result.text.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            AppStarter.idle()
        }
        assertEquals("支付未完成：用户取消（6001）", result.text.toString())
        assertFalse(AhzyUtils.isVip())
        assertFalse(page.isFinishing)
    }

    @Test
    fun signingInAnswersNotSignedIn() {
        val column = openMineTab()
        column.getChildAt(3).performClick()
        AppStarter.idle()
        val login = AppStarter.startNext() as AhzyLoginActivity
        val content = login.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (content.getChildAt(0) as Button).performClick()
        AppStarter.idle()
        assertTrue(login.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).resultCode)
        assertFalse(AhzyLoginActivity.isLoggedIn(login))
    }
}
