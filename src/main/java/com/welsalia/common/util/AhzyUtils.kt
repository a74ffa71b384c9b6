/*
 * Thin readers over RemoteConfig that use the process-wide context from AppContextHolder, plus VIP
 * state taken from the Alipay plugin held on AhzyLib.
 */
package com.welsalia.common.util

import com.rainy.utils.AppContextHolder
import com.welsalia.common.AhzyLib
import com.welsalia.config.RemoteConfig

/**
 * Reads the remote switches and settings, and the user's standing.
 */
object AhzyUtils {
    /** A remote switch, such as "set_logo_is_open"; closed unless the config opens it. */
    fun isSwitchOpen(key: String): Boolean = RemoteConfig.getBoolean(AppContextHolder.context, key)

    /** The switch of a gated action, such as a reward gate; closed unless the config opens it. */
    fun isActionOpen(key: String): Boolean = RemoteConfig.getBoolean(AppContextHolder.context, key)

    /**
     * Returns whatever RemoteConfig gives, so callers must handle null.
     */
    fun getConfig(key: String): String? = RemoteConfig.getString(AppContextHolder.context, key)

    /**
     * False when no Alipay plugin is set, since the null-safe call then yields null rather than
     * true.
     */
    fun isVip(): Boolean = AhzyLib.aliPayPlugin?.isVip() == true

    /** VIP users see no ads. */
    fun isAdFree(): Boolean = isVip()
}
