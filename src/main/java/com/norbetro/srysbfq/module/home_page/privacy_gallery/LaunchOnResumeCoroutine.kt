/*
 * Runs the post-reward step once the reward count is met: the outer class schedules it in the
 * fragment's lifecycle scope, and the nested class shows the interstitial and requests permission.
 */
package com.norbetro.srysbfq.module.home_page.privacy_gallery

import androidx.lifecycle.lifecycleScope

// Defers the interstitial until the fragment is resumed.
class LaunchOnResumeCoroutine(
	private val fragment: PrivacyGalleryListFragment
) {
	fun invokeSuspend() {
		// launchWhenResumed pauses this block while the fragment is not resumed.
		fragment.lifecycleScope.launchWhenResumed {
			ShowInterstitialCoroutine(fragment).invokeSuspend()
		}
	}

	class ShowInterstitialCoroutine(
		private val fragment: PrivacyGalleryListFragment
	) {
		suspend fun invokeSuspend() {
			fragment.showInterstitialAd("video_inter", InterstitialNoOpCallback)
			fragment.requestStoragePermission()
		}

		object InterstitialNoOpCallback : () -> Unit {
			override fun invoke() {}
		}
	}
}
