/*
 * Callback given to the home-page reward ad: it shows an interstitial, then requests storage
 * permission without waiting for the ad.
 */
package com.norbetro.srysbfq.module.home_page.privacy_gallery

class HomeRewardInterstitialAction(
	private val fragment: PrivacyGalleryListFragment
) : () -> Unit {
	override fun invoke() {
		fragment.showInterstitialAd("video_inter", HomePageNoOpCallback)
		fragment.requestStoragePermission()
	}
}
