package com.norbetro.srysbfq.module.home_page.privacy_video

/**
 * Close action of the back-home interstitial; nothing follows once the ad closes.
 */
object BackHomeInterAdType : () -> Unit {
    override fun invoke() {}
}
