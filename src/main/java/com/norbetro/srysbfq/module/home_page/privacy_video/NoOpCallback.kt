/*
 * A do-nothing singleton, passed as the close action when the interstitial ad is shown.
 */
package com.norbetro.srysbfq.module.home_page.privacy_video

object NoOpCallback : Function0<Unit> {
    override fun invoke() {}
}
