/*
 * An empty callback that the home reward action hands to showInterstitialAd.
 */
package com.norbetro.srysbfq.module.home_page.privacy_gallery

object HomePageNoOpCallback : () -> Unit {
	override fun invoke() {}
}
