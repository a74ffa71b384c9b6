/*
 * Holds the two plugins in global slots that start null and change only through the register
 * functions. It wraps the ad calls so callers need no null checks.
 */
package com.welsalia.common

import android.app.Activity
import com.welsalia.advertising.StoreAdvertisingPlugin
import com.welsalia.common.util.AhzyUtils
import pay.AliPayPlugin

/**
 * The plugins the application registers once privacy is agreed, and the ad calls that go through
 * them.
 */
object AhzyLib {
    var storeAdvertisingPlugin: StoreAdvertisingPlugin? = null
        private set
    var aliPayPlugin: AliPayPlugin? = null
        private set

    fun registerStoreAdvertisingPlugin(plugin: StoreAdvertisingPlugin) {
        storeAdvertisingPlugin = plugin
    }

    fun registerAliPayPlugin(plugin: AliPayPlugin) {
        aliPayPlugin = plugin
    }

    /**
     * The callback runs once the ad closes, or at once when no ad shows (ad-free users, no plugin,
     * nothing loaded).
     */
    @JvmStatic
    fun showInterstitial(activity: Activity, position: String, onClose: () -> Unit) {
        val plugin = storeAdvertisingPlugin
        // The conditions are checked in order, with ad-free first so the plugin isn't asked. A
        // false return from showInterstitial also runs onClose here.
        if (AhzyUtils.isAdFree() || plugin == null || !plugin.showInterstitial(activity, position)) {
            onClose()
        }
    }

    /**
     * The callback runs only when the reward is earned.
     */
    @JvmStatic
    fun showReward(activity: Activity, position: String, onReward: () -> Unit) {
        // Without a plugin, nothing happens and onReward never runs.
        storeAdvertisingPlugin?.showReward(activity, position, onReward)
    }
}
