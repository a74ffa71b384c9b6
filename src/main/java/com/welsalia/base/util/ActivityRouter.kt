/*
 * Collects extras in a Bundle through chained putExtra calls and builds one intent per start.
 * Fragment classes are routed by name through the container activity, and flags are added to the
 * intent's own flags.
 */
package com.welsalia.base.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 * Starts a page with extras. An activity class starts as it is; a fragment class starts inside
 * [FragmentContainerActivity], with the extras as its arguments.
 */
class ActivityRouter private constructor(private val context: Context) {
    constructor(activity: Activity) : this(activity as Context)
    constructor(fragment: Fragment) : this(fragment.requireContext())

    var flags: Int = 0

    private val extras = Bundle()

    /**
     * Parcelable is tested before Serializable because a class may be both. null removes the key,
     * and any other type throws. A Float is Serializable, so 1.5f goes through putSerializable.
     */
    fun putExtra(key: String, value: Any?): ActivityRouter {
        when (value) {
            null -> extras.remove(key)
            is Int -> extras.putInt(key, value)
            is Long -> extras.putLong(key, value)
            is Boolean -> extras.putBoolean(key, value)
            is String -> extras.putString(key, value)
            is Parcelable -> extras.putParcelable(key, value)
            is Serializable -> extras.putSerializable(key, value)
            else -> throw IllegalArgumentException("$key: ${value.javaClass.name} can't be put in a Bundle")
        }
        return this
    }

    fun startActivity(cls: Class<*>, options: Bundle? = null) {
        val intent = if (Fragment::class.java.isAssignableFrom(cls)) {
            Intent(context, FragmentContainerActivity::class.java)
                .putExtra(FragmentContainerActivity.EXTRA_FRAGMENT, cls.name)
        } else {
            Intent(context, cls)
        }
        // These are added after the fragment name, so a caller extra under fragment_class would
        // replace it.
        intent.putExtras(extras)
        intent.flags = intent.flags or flags
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent, options)
    }

    fun startFragment(cls: Class<out Fragment>) = startActivity(cls)

    companion object {
        // Static forms for Java callers, passing no options.
        @JvmStatic
        fun start(router: ActivityRouter, cls: Class<*>) = router.startActivity(cls)

        @JvmStatic
        fun startFragment(router: ActivityRouter, cls: Class<out Fragment>) = router.startFragment(cls)
    }
}
