/*
 * Covers the four-digit password pad, reached from the home page's password button through an
 * explain page. The tests set a password (entered twice), close it, change it, and try the reward
 * gate in front of the pad. They move between screens with AppStarter.tap and startNext, press the
 * pad's digit cards, then read the hint text and the stored file_password. openPad stores three
 * rewards first so the pad opens at once; the last test leaves the count at zero and turns the
 * gate on through the remote config.
 */
package com.norbetro.srysbfq.module.home_page.set_password_explain.set_password

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.norbetro.srysbfq.AppStarter
import com.norbetro.srysbfq.AppStarter.tap
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.module.home_tab.HomeTabActivity
import com.welsalia.base.util.FragmentContainerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SetPasswordFragmentTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * The getter reopens the same "file" preferences the app writes, so every read sees the latest
     * committed value.
     */
    private val prefs get() = AppStarter.app.getSharedPreferences("file", Context.MODE_PRIVATE)

    /** Taps [text] in the dialog the page shows last. */
    private fun tapInDialog(page: FragmentActivity, text: String) =
        tap(page.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireDialog().window!!.decorView, text)

    /**
     * Holds the wall-clock time each key was last pressed. JUnit makes a new instance for each
     * test, so this map starts empty in every test.
     */
    private val pressedAt = HashMap<Char, Long>()

    /** Presses the pad's keys (the digit cards, not the entry boxes showing the same digits). */
    private fun press(pad: FragmentActivity, keys: String) = keys.forEach { key ->
        // Each key ignores a second tap within 300 ms (wall clock) of the end of its last one.
        Thread.sleep(maxOf(0, (pressedAt[key] ?: 0) + 310 - System.currentTimeMillis()))
        val found = arrayListOf<View>()
        pad.window.decorView.findViewsWithText(found, key.toString(), View.FIND_VIEWS_WITH_TEXT)
        (found.single { (it as TextView).text.toString() == key.toString() && it.parent is CardView }.parent as View).performClick()
        pressedAt[key] = System.currentTimeMillis()
        AppStarter.idle(1)
    }

    private fun hint(pad: FragmentActivity) = pad.findViewById<TextView>(R.id.set_password_hint).text.toString()

    /** From the app's start: home page → password button → the explain page. */
    private fun openExplain(): FragmentContainerActivity {
        tap(AppStarter.launch().window.decorView, "密码设置")
        return AppStarter.startNext() as FragmentContainerActivity
    }

    /** Opens the pad through [button] on the explain page, with the three rewards already watched. */
    private fun openPad(button: String): FragmentContainerActivity {
        // With three watched rewards stored before the tap, the explain page opens the pad without
        // an ad step.
        prefs.edit().putInt("file_reward_time", 3).commit()
        tap(openExplain().window.decorView, button)
        return AppStarter.startNext() as FragmentContainerActivity
    }

    @Test
    fun settingTwiceAndConfirmingStoresThePasswordAndAMismatchIsRefused() {
        val pad = openPad("设置密码")
        press(pad, "1234")
        assertEquals("请确认4位数字密码", hint(pad))
        // The second entry 1243 differs from the first entry 1234, so the pad refuses it and
        // stores nothing.
        press(pad, "1243")
        assertEquals("两次密码输入不一致，请重新输入", hint(pad))
        assertEquals("", prefs.getString("file_password", ""))
        // The eight digits are one fresh entry followed by its confirmation.
        press(pad, "12341234")
        tapInDialog(pad, "确定")
        assertEquals("1234", prefs.getString("file_password", ""))
        assertTrue(AppStarter.startNext() is HomeTabActivity)
    }

    @Test
    fun closingRefusesAWrongPinAndTheRightOneClearsThePassword() {
        AppStarter.storePassword("1234")
        val pad = openPad("关闭密码")
        press(pad, "1111")
        assertEquals("密码验证失败，请重新输入", hint(pad))
        assertEquals("1234", prefs.getString("file_password", ""))
        press(pad, "1234")
        // After the right PIN a dialog appears. Tapping this option still leaves file_password
        // empty, and the home tabs start.
        tapInDialog(pad, "暂不设置")
        assertEquals("", prefs.getString("file_password", ""))
        assertTrue(AppStarter.startNext() is HomeTabActivity)
    }

    @Test
    fun changingVerifiesTheOldPinThenSetsANewOne() {
        AppStarter.storePassword("1234")
        val pad = openPad("修改密码")
        press(pad, "9999")
        assertEquals("密码验证失败，请重新输入", hint(pad))
        press(pad, "1234")
        // The correct old PIN opens a second SetPasswordFragment page, where the new PIN is
        // entered twice.
        val newPad = AppStarter.startNext() as FragmentContainerActivity
        assertTrue(newPad.fragment is SetPasswordFragment)
        press(newPad, "56785678")
        tapInDialog(newPad, "确定")
        assertEquals("5678", prefs.getString("file_password", ""))
        assertTrue(AppStarter.startNext() is HomeTabActivity)
    }

    @Test
    fun withItsSwitchOpenTheRewardGateKeepsThePadClosedWhenNoRewardIsEarned() {
        AppStarter.remoteConfig("""{"set_password_reward": true}""")
        val explain = openExplain()
        tap(explain.window.decorView, "设置密码")
        // Both dialog options are tried, with the button tapped again in between. Neither earns a
        // reward here, so no page starts and the stored count stays 0.
        tapInDialog(explain, "观看1次广告 本次使用")
        Thread.sleep(310) // the button ignores a second tap within 300 ms
        tap(explain.window.decorView, "设置密码")
        tapInDialog(explain, "连续观看3次广告 永久解锁")
        assertNull(AppStarter.startNext())
        assertEquals(0, prefs.getInt("file_reward_time", 0))
    }
}
