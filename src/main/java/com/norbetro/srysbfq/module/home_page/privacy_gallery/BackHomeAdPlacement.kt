package com.norbetro.srysbfq.module.home_page.privacy_gallery

/**
 * Close callback of the back-home interstitial; the home page is already open, so nothing follows.
 */
object BackHomeAdPlacement : () -> Unit {
    override fun invoke() {}
}
