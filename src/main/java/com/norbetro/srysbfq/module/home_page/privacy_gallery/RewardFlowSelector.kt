package com.norbetro.srysbfq.module.home_page.privacy_gallery

// Picks the reward ad and its follow-up action by origin.
class RewardFlowSelector(
	private val fragment: PrivacyGalleryListFragment
) : (Boolean) -> Unit {
	override fun invoke(fromHome: Boolean) {
		// Only the gallery origin counts views toward the three-view unlock.
		if (!fromHome) {
			fragment.showRewardAd("gallery_reward", RewardCountUpdater(fragment))
		} else {
			fragment.showRewardAd("home_page_reward", HomeRewardInterstitialAction(fragment))
		}
	}
}
