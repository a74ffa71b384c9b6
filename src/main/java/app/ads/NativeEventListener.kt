package app.ads

import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.NativeAd
import logging.LogHolder

/**
 * Logs what happens to a shown native ad.
 */
class NativeEventListener(private val nativeAd: NativeAd) : ATNativeEventListener {
    override fun onAdImpressed(view: ATNativeAdView?, adInfo: ATAdInfo?) {
        LogHolder.logger.log("onAdImpressed, adInfo: $adInfo")
    }

    override fun onAdClicked(view: ATNativeAdView?, adInfo: ATAdInfo?) {
        LogHolder.logger.log("onAdClicked, adInfo: $adInfo")
    }
}
