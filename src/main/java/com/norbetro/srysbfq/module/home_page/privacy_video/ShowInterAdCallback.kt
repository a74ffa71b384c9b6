/*
 * Shows the "video_inter" interstitial, then calls checkStoragePermission right away rather than
 * from the ad's callback.
 */
package com.norbetro.srysbfq.module.home_page.privacy_video

class ShowInterAdCallback(
    private val fragment: PrivacyVideoListFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.showInterstitialAd("video_inter",NoOpCallback)
        fragment.checkStoragePermission()
    }
}
