/*
 * Exercises the calculator the app opens at start when a password is stored and the
 * set_logo_is_open switch is on. Key strings are pressed through the keyboard grid and the display
 * is read. Typing the stored PIN followed by = opens the home tabs, and other numbers do not. With
 * the switch off, the same stored password leads straight to the home tabs.
 */
package com.norbetro.srysbfq.module.splash.calculator

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norbetro.srysbfq.AppStarter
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
class CalculatorFragmentTest {
    @After
    fun tearDown() = stopKoin()

    private lateinit var page: FragmentContainerActivity

    /**
     * Each key maps to its index in CalculatorFragment.KEYS. A key missing from KEYS gives -1, so
     * no view holder is found and the !! throws. The looper is idled once, after all keys are
     * pressed.
     */
    private fun press(keys: String) {
        val keyboard = page.findViewById<RecyclerView>(R.id.rcy_keyboard)
        // The keyboard is laid out by hand so that view holders exist for every key position.
        keyboard.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        keyboard.layout(0, 0, 1080, 1920)
        keys.forEach { key ->
            val position = CalculatorFragment.KEYS.indexOf(key.toString())
            keyboard.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
        AppStarter.idle()
    }

    private fun display() =
        ((page.fragment as CalculatorFragment).binding.root as android.view.ViewGroup).getChildAt(0) as TextView

    private fun startAsCalculator() {
        AppStarter.storePassword("1234")
        AppStarter.remoteConfig("""{"set_logo_is_open": true}""")
        page = AppStarter.launch() as FragmentContainerActivity
        assertTrue(page.fragment is CalculatorFragment)
    }

    @Test
    fun sumsComputeAndThePasswordOpensTheHomeTabs() {
        startAsCalculator()
        press("12+3×2=")
        // The sum "12+3×2=" gives 30, so operators apply in the order typed, (12+3)×2, not by
        // precedence, which would give 18.
        assertEquals("30", display().text.toString())
        press("9999=")
        // 9999 is not the stored PIN, so nothing starts.
        assertNull(AppStarter.startNext())
        press("1234=")
        assertTrue(AppStarter.startNext() is HomeTabActivity)
    }

    @Test
    fun dividingByZeroShowsAnErrorAndClearStartsOver() {
        startAsCalculator()
        press("7÷0=")
        // Dividing by zero shows the error text. C then resets the display to 0, and 5-8 gives -3.
        assertEquals("错误", display().text.toString())
        press("C")
        assertEquals("0", display().text.toString())
        press("5-8=")
        assertEquals("-3", display().text.toString())
    }

    @Test
    fun withTheSwitchClosedAStoredPasswordStillOpensTheHomeTabs() {
        AppStarter.storePassword("1234")
        assertTrue(AppStarter.launch() is HomeTabActivity)
    }
}
