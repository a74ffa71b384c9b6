/*
 * Runs the framework's start-up: it stores the context, starts Koin and registers a lifecycle
 * watcher for returns from the background. It runs the consent-gated set-up only when the flag in
 * preferences is already true. On a first start, that set-up waits for agreePrivacy, and both
 * routes meet in onPrivacyAgreed. Subclasses supply the store, the hot splash class and the
 * interstitial positions.
 */
package com.welsalia.common

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import com.rainy.utils.AppContextHolder
import com.welsalia.base.arch.BaseLifecycleCallbacks
import com.welsalia.common.data.bean.StoreType
import com.welsalia.common.module.AhzySplashActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The framework's application: it starts Koin, then waits for the user to agree to the privacy
 * policy before the plugins that collect data (ads, payment, the database) are set up.
 */
abstract class AhzyApplication : Application() {
    /**
     * Interstitial positions that are due once the app comes back to the foreground.
     */
    val adFlags: MutableMap<String, Boolean> = mutableMapOf()

    open fun getVersionCode(): Int = 1

    open fun isDebug() {}

    abstract fun storeType(): StoreType

    abstract fun hotSplashActivityClass(): Class<AhzySplashActivity>

    open fun initSplashActivity() {}

    open fun interstitialAdPositions(): Array<String> = emptyArray()

    open fun initOther() {}

    override fun onCreate() {
        super.onCreate()
        // Set first, so code run by initApp can already read AppContextHolder.context.
        AppContextHolder.context = this
        initApp()
        initSplashActivity()
        registerActivityLifecycleCallbacks(HotLaunchCallbacks())
        if (isPrivacyAgreed()) {
            // The callback is empty because at a normal start nothing waits for this set-up.
            onPrivacyAgreed {}
        }
    }

    /**
     * Starts Koin; subclasses load their modules after calling this.
     */
    open fun initApp() {
        startKoin {
            androidContext(this@AhzyApplication)
        }
    }

    /**
     * The flag defaults to false, so a fresh install counts as not agreed.
     */
    fun isPrivacyAgreed(): Boolean =
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_PRIVACY_AGREED, false)

    /**
     * Called by the splash once the user agrees.
     */
    fun agreePrivacy(adOptionLoadedCallback: suspend () -> Unit) {
        // apply writes in the background but updates the in-memory value at once, so
        // isPrivacyAgreed reads true right away.
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_PRIVACY_AGREED, true).apply()
        onPrivacyAgreed(adOptionLoadedCallback)
    }

    /**
     * Runs at each start once privacy is agreed. The callback runs on the main thread after the
     * rest of the set-up.
     */
    open fun onPrivacyAgreed(adOptionLoadedCallback: suspend () -> Unit) {
        initOther()
        // MainScope dispatches on the main thread, so the callback runs after the current
        // main-thread work rather than inside this call.
        MainScope().launch { adOptionLoadedCallback() }
    }

    /**
     * Shows the hot splash when the app comes back from the background, and marks the
     * interstitial positions as due.
     */
    private inner class HotLaunchCallbacks : BaseLifecycleCallbacks() {
        /**
         * Set by onBackground, and cleared only when a non-splash activity resumes.
         */
        private var inBackground = false

        // The launcher splash covers the first start.
        override fun onFirstResume(activity: Activity) {}

        override fun onBackground(activity: Activity) {
            inBackground = true
        }

        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
            // A resumed splash leaves the flag set, so the next other activity to resume still
            // triggers this branch. With positions a and b, both map to true before the hot splash
            // starts.
            if (inBackground && activity !is AhzySplashActivity) {
                inBackground = false
                interstitialAdPositions().forEach { adFlags[it] = true }
                activity.startActivity(
                    Intent(activity, hotSplashActivityClass())
                        .putExtra(AhzySplashActivity.EXTRA_HOT_LAUNCH, true)
                )
            }
        }
    }

    companion object {
        const val PREFS = "ahzy"
        const val KEY_PRIVACY_AGREED = "privacy_agreed"
    }
}
