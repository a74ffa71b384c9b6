package app.ads

import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.NativeAd
import logging.LogHolder

/**
 * Closes an express native ad when the user taps its close button: the ad leaves its container
 * and the loader, and is freed.
 */
class DislikeListener(
    private val loader: NativeAdLoader,
    private val nativeAd: NativeAd
) : ATNativeDislikeListener() {
    override fun onAdCloseButtonClick(view: ATNativeAdView?, adInfo: ATAdInfo?) {
        LogHolder.logger.log("onAdCloseButtonClick, adInfo: $adInfo")
        view?.removeAllViews()
        loader.loadedAds.remove(nativeAd)
        nativeAd.destroy()
    }
}
