/*
 * Drives the icon-disguise page end to end under Robolectric. Each test sets the page's remote
 * switches, launches the app through AppStarter, and clicks from the home page into the page
 * hosted by FragmentContainerActivity. It then stores a reward count, which decides what the
 * replace button does. With three or more rewards the button opens a nine-cell icon grid, and a
 * second press confirms the choice through a restart dialog; the test then checks the launcher's
 * enabled aliases and the stored icon_status. With fewer rewards the button shows one dialog
 * instead. Koin is stopped after each test so the next launch can start it again.
 */
package com.norbetro.srysbfq.module.home_page.set_logo

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.norbetro.srysbfq.AppStarter
import com.norbetro.srysbfq.R
import com.welsalia.base.util.FragmentContainerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SetLogoFragmentTest {
    @After
    fun tearDown() = stopKoin()

    private val app get() = AppStarter.app

    /**
     * From the app's start with the disguise switch on: home → "图标伪装", then [rewards] stored
     * (the home page clears a count under 3 when it opens; the button reads it when pressed).
     */
    private fun openSetLogo(rewards: Int): FragmentContainerActivity {
        // The remote values are given before launch so the app starts with them.
        AppStarter.remoteConfig("""{"set_logo_is_open": true, "set_logo_reward": true}""")
        val home = AppStarter.launch()
        val found = arrayListOf<View>()
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches the entry by its content description.
        // single() fails the test if no view or more than one view matches.
        home.window.decorView.findViewsWithText(found, "图标伪装", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        found.single().performClick()
        AppStarter.idle(1)
        // startNext answers the activity that the click asked for; the cast throws if another kind
        // of activity was started.
        val page = AppStarter.startNext() as FragmentContainerActivity
        assertTrue(page.fragment is SetLogoFragment)
        // The count is written only after the page is open, because opening the home page clears a
        // count under 3. commit() writes at once, so the button reads this value when pressed.
        app.getSharedPreferences("file", Context.MODE_PRIVATE).edit().putInt("file_reward_time", rewards).commit()
        return page
    }

    /** Presses the picker's button again to confirm, then restarts through the dialog. */
    private fun confirmAndRestart(page: FragmentContainerActivity, button: Button) {
        Thread.sleep(300) // the button drops a press within 300 ms (wall clock) of the last one
        button.performClick()
        AppStarter.idle()
        // The restart dialog must be the only DialogFragment on the page. The looper is run after
        // its restart view is clicked so the alias switch and the save finish before the asserts.
        dialogs(page).single().requireView().findViewById<View>(R.id.dialog_restart).performClick()
        AppStarter.idle()
    }

    /** The activities that the launcher lists for the app. */
    private fun launcherAliases(): List<String> {
        // A MAIN/LAUNCHER intent limited to the app's package lists only this app's enabled
        // launcher entries, so a disabled alias drops out of the result.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        return app.packageManager.queryIntentActivities(launcher, 0).map { it.activityInfo.name }
    }

    private fun dialogs(page: FragmentContainerActivity) =
        page.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()

    @Test
    fun choosingIconThreeLeavesOnlySplashActivity3EnabledAndSavesIt() {
        val page = openSetLogo(rewards = 3)
        val button = page.findViewById<Button>(R.id.icon_replace_btn)
        button.performClick()
        AppStarter.idle()
        val grid = page.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(View.VISIBLE, grid.visibility)
        assertEquals("确认", button.text.toString())
        // The grid is measured and laid out by hand at 1080×1920 because it has no real window
        // size here. Without this it has no children, and findViewHolderForAdapterPosition answers
        // null. At this size all nine cells get view holders.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        assertEquals(9, grid.childCount)

        grid.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        AppStarter.idle()
        // The filter over positions 0 to 8 keeps each cell whose itemView is selected; tapping
        // cell 3 must give exactly [3].
        assertEquals(listOf(3), (0 until 9).filter { grid.findViewHolderForAdapterPosition(it)!!.itemView.isSelected })

        confirmAndRestart(page, button)
        // The launcher now lists the app under the alias of icon 3 alone.
        assertEquals(listOf("${app.packageName}.module.splash.SplashActivity3"), launcherAliases())
        assertEquals(3, app.getSharedPreferences("file", Context.MODE_PRIVATE).getInt("icon_status", -1))
        assertTrue(dialogs(page).isEmpty())
    }

    @Test
    fun confirmingThePickerWithoutATapKeepsTheSavedIcon() {
        // icon_status is stored before launch, so the picker opens with icon 3 chosen, and
        // confirming without a tap must keep it.
        app.getSharedPreferences("file", Context.MODE_PRIVATE).edit().putInt("icon_status", 3).commit()
        val page = openSetLogo(rewards = 3)
        val button = page.findViewById<Button>(R.id.icon_replace_btn)
        button.performClick()
        AppStarter.idle()
        confirmAndRestart(page, button)
        assertEquals(listOf("${app.packageName}.module.splash.SplashActivity3"), launcherAliases())
        assertEquals(3, app.getSharedPreferences("file", Context.MODE_PRIVATE).getInt("icon_status", -1))
    }

    @Test
    fun withFewerThanThreeRewardsTheButtonOffersTheRewardAdInsteadOfThePicker() {
        val page = openSetLogo(rewards = 2)
        page.findViewById<Button>(R.id.icon_replace_btn).performClick()
        AppStarter.idle()
        // With 2 rewards the grid stays GONE, the button keeps its first label, and exactly one
        // dialog is shown.
        assertEquals(View.GONE, page.findViewById<View>(R.id.recycler_view).visibility)
        assertEquals("更换图标", page.findViewById<Button>(R.id.icon_replace_btn).text.toString())
        assertEquals(1, dialogs(page).size)
    }
}
