/*
 * Detects the app moving to the background. Each pause schedules onBackground for 500 ms later,
 * and each resume cancels it, so a pause followed quickly by a resume never fires it.
 */
package com.welsalia.base.arch

import android.app.Activity
import android.os.Handler

import androidx.annotation.CallSuper
import lifecycle.ActivityLifecycleCallbacks

abstract class BaseLifecycleCallbacks : ActivityLifecycleCallbacks() {
    /**
     * Stays false until the first resume, so onFirstResume runs once per instance.
     */
    @JvmField
    var initialized: Boolean = false

    @JvmField
    var activity: Activity? = null

    @JvmField
    var pendingTask: Runnable? = null

    @JvmField
    var paused: Boolean = true

    /**
     * The no-argument Handler binds to the looper of the thread that creates this object.
     */
    @JvmField
    val handler: Handler = Handler()

    @CallSuper
    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
        // onFirstResume runs before paused and initialized are updated.
        if (!initialized) {
            onFirstResume(activity)
        }
        paused = false
        initialized = true
        pendingTask?.let { handler.removeCallbacks(it) }
    }

    abstract fun onFirstResume(activity: Activity)

    /**
     * Runs once the app has stayed paused for 500 ms, that is, it went to the background.
     */
    abstract fun onBackground(activity: Activity)

    @CallSuper
    final override fun onActivityPaused(activity: Activity) {
        paused = true
        // Any earlier pending task is cancelled so that only the latest pause can trigger
        // onBackground.
        pendingTask?.let { handler.removeCallbacks(it) }
        val task = Runnable { onBackground(activity) }
        pendingTask = task
        handler.postDelayed(task, 500L)
    }
}
