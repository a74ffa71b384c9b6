/*
 * Passes each native ad load result to the optional delegate and then to the global callback in
 * TopOnConfig. On success, it renders the ad into the given view, attaches event listeners and
 * records it in the loader. The ad is read through adRef, so adRef.element must be set before
 * loading finishes.
 */
package app.ads

import android.view.View
import com.welsalia.topon.TopOnGlobalCallBack
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativePrepareExInfo
import kotlin.jvm.internal.Ref
import logging.LogHolder
import topon.TopOnConfig

class NativeAdLoadListener(
    private val delegate: ATNativeNetworkListener?,
    private val adRef: Ref.ObjectRef<ATNative?>,
    private val adView: ATNativeAdView,
    private val containerView: View?,
    private val loader: NativeAdLoader
) : ATNativeNetworkListener {

    override fun onNativeAdLoadFail(p0: AdError?) {
        LogHolder.logger.log("onNativeAdLoadFail, p0: ${p0?.fullErrorInfo}")
        delegate?.onNativeAdLoadFail(p0)
        TopOnConfig.globalCallBack?.onAdFailed(TopOnGlobalCallBack.AdType.NATIVE, p0)
    }

    override fun onNativeAdLoaded() {
        LogHolder.logger.log("onNativeAdLoaded")
        delegate?.onNativeAdLoaded()
        // This is null if adRef was never filled; the global callback then gets null ad info and
        // nothing is rendered.
        val nativeAd = adRef.element?.nativeAd
        TopOnConfig.globalCallBack?.onAdLoaded(TopOnGlobalCallBack.AdType.NATIVE, nativeAd?.adInfo)
        if (nativeAd != null) {
            // Express ads render without a container and get a dislike listener tied to the
            // loader; other ads render only when a container view was supplied.
            if (nativeAd.isNativeExpress) {
                nativeAd.setDislikeCallbackListener(DislikeListener(loader, nativeAd))
                nativeAd.renderAdContainer(adView, null)
            } else if (containerView != null) {
                nativeAd.renderAdContainer(adView, containerView)
            }

            nativeAd.prepare(adView, ATNativePrepareExInfo())
            nativeAd.setNativeEventListener(NativeEventListener(nativeAd))
            loader.loadedAds.add(nativeAd)
        }
    }
}
