/*
 * Walks the app screen by screen under Robolectric, starting from the manifest's launch intent.
 * Each pass builds the activity and accepts a showing AlertDialog. It then advances the looper,
 * prints the visible view tree, and takes the next intent the app started. The loop ends when no
 * activity was started or MAX_SCREENS screens have been built, so a chain of screens that never
 * ends still stops. main runs the class through JUnitCore and turns success into the process exit
 * code.
 */
package com.norbetro.srysbfq

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The start command: launches the launcher activity from the manifest, agrees to the privacy
 * dialog when it shows, lets the splash run, follows each started activity and prints every screen
 * reached with its visible views and texts. Not a test (Surefire skips the name).
 */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // Null when the package has no launcher activity, and the !! then fails the run.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var intent: Intent? = launcher
        val seen = mutableListOf<Activity>()
        while (intent != null && seen.size < MAX_SCREENS) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            seen += activity
            // Runs what setup posted, so a dialog shown from a posted task exists before it is
            // looked for; the takeIf skips an earlier dialog that is already closed.
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let { dialog ->
                println("dialog: ${dialog.findViewById<TextView>(android.R.id.message)?.text}")
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            // The tree is printed after one second, and the next intent is read five seconds
            // later. Starts posted within six seconds of setup are therefore caught, while later
            // ones are missed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            println("screen: ${cls.name}")
            printTree(activity.window.decorView, "  ")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            // Consumes the started intent; null ends the loop.
            intent = shadowOf(app).nextStartedActivity
        }
    }

    private fun printTree(view: View, indent: String) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // getResourceEntryName throws for ids with no resource entry, such as generated ids; those
        // views print without a name.
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val description = view.contentDescription?.let { " [$it]" } ?: ""
        println("$indent${view.javaClass.simpleName}$id$text$description")
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
        }
    }

    companion object {
        private const val MAX_SCREENS = 5
    }
}

fun main() {
    val result = JUnitCore.runClasses(LaunchApp::class.java)
    // Prints each failure's stack trace; the exit code is 0 only when every test passed.
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
