/*
 * Drives the app on Robolectric the way a user would. It writes the remote-config file and the
 * password preference before launch. It builds the launcher SplashActivity0, accepts the latest
 * AlertDialog, advances the main looper's clock, and then builds whatever activity the app asked
 * to start. Each step that can post work ends with idle, so queued and delayed main-thread tasks
 * run before the caller looks at views. startNext keeps its controller in lastController, so
 * lifecycle calls on the newest screen go through it.
 */
package com.norbetro.srysbfq

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import com.norbetro.srysbfq.module.splash.SplashActivity0
import com.welsalia.config.RemoteConfig
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Drives the app as a user does: from the launcher splash, through the privacy consent, to the
 * next screen.
 */
object AppStarter {
    /**
     * The cast only holds when the manifest names MyApplication as the application class; any
     * other class throws ClassCastException here.
     */
    val app: MyApplication get() = RuntimeEnvironment.getApplication() as MyApplication

    /** Opens remote switches, as the config server would. */
    fun remoteConfig(json: String) {
        // writeText replaces the whole file, so a second call overrides the first rather than
        // merging keys.
        File(app.filesDir, RemoteConfig.FILE_NAME).writeText(json)
    }

    fun storePassword(password: String) {
        // commit writes synchronously, unlike apply, so the value is on disk before the next step
        // launches the app.
        app.getSharedPreferences("file", Context.MODE_PRIVATE).edit()
            .putString("file_password", password).commit()
    }

    fun idle(seconds: Long = 0) {
        // idleFor moves the looper's fake clock forward by the given time and runs every task due
        // by then; the default of 0 runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    /** Starts the launcher, agrees to the privacy policy and waits the splash out. */
    fun launch(): Activity {
        Robolectric.buildActivity(SplashActivity0::class.java).setup()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Four seconds of looper time let delayed work posted by the splash run before the started
        // intent is read.
        idle(4)
        // The !! makes launch fail when the splash started no activity.
        return startNext()!!
    }

    /** Taps the view showing [text] (or described so), or the nearest parent that hears taps. */
    fun tap(root: View, text: String) {
        val found = arrayListOf<View>()
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT or View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        // findViewsWithText matches any view whose text contains the string, ignoring case, so
        // this narrows the matches to exact equality; first throws NoSuchElementException when
        // none is equal.
        var view: View? = found.first { ((it as? TextView)?.text ?: it.contentDescription).toString() == text }
        // Reaching the root without a click listener throws, because the decor view's parent is
        // not a View.
        while (!view!!.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle(1)
    }

    /** The controller of the activity [startNext] built last. */
    lateinit var lastController: ActivityController<out Activity>

    /** Builds the activity the app started last, or null when it started none. */
    fun startNext(): Activity? {
        // nextStartedActivity removes the intent it returns, so each started activity is built
        // only once; null means nothing is left.
        val intent: Intent = shadowOf(app).nextStartedActivity ?: return null
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        lastController = Robolectric.buildActivity(cls, intent).setup()
        idle()
        return lastController.get()
    }
}
