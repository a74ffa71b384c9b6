/*
 * One listener for every TopOn placement: each load or failure arrives tagged with its AdType, and
 * the error or info may be null.
 */
package com.welsalia.topon

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError

/**
 * Hears how the ad placements of the TopOn mediation do, whatever their kind.
 */
interface TopOnGlobalCallBack {
    enum class AdType {
        INTERSTITIAL, REWARD, NATIVE
    }

    /** An ad of [type] failed to load. */
    fun onAdFailed(type: AdType, error: AdError?)

    /** An ad of [type] loaded. */
    fun onAdLoaded(type: AdType, adInfo: ATAdInfo?)
}
