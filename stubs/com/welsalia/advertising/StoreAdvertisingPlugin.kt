// Stand-in for the app store's ad plugin (the TopOn mediation SDK behind it), which is not to be
// had here. No ad ever loads or shows, and no reward is ever granted.
package com.welsalia.advertising

import android.app.Activity

class StoreAdvertisingPlugin {
    /** Registers the placements of one ad unit; the stand-in has nothing to load. */
    fun register(placementId: String, positions: Array<String>) {}

    /** Never shows an ad: reports that none was available. */
    fun showInterstitial(activity: Activity, position: String): Boolean = false

    /** Never shows an ad, so the reward is never earned. */
    fun showReward(activity: Activity, position: String, onReward: () -> Unit): Boolean = false
}
