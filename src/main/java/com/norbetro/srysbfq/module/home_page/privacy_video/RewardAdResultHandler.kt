/*
 * Casts the result to Boolean to pick a reward ad. True uses "home_page_reward", then an
 * interstitial and the permission check. False uses "video_reward" and counts the watch.
 */
package com.norbetro.srysbfq.module.home_page.privacy_video

class RewardAdResultHandler(
    private val fragment: PrivacyVideoListFragment
) : Function1<Any, Unit> {
    override fun invoke(result: Any) {
        val callback: Function0<Unit>
        val placementId: String
        if (result as Boolean) {
            placementId = "home_page_reward"
            callback = ShowInterAdCallback(fragment)
        } else {
            placementId = "video_reward"
            callback = RewardCountUpdater(fragment)
        }
        fragment.showRewardAd(placementId, callback)
    }
}
