// Stand-in for the TopOn (AnyThink) SDK's loaded native ad. No ad ever loads here, so no instance
// is ever made; the members are those the app calls on a loaded ad.
package com.anythink.nativead.api

import android.view.View
import com.anythink.core.api.ATAdInfo

class NativeAd internal constructor(val adInfo: ATAdInfo?, val isNativeExpress: Boolean) {
    private var dislikeListener: ATNativeDislikeListener? = null
    private var eventListener: ATNativeEventListener? = null

    fun setDislikeCallbackListener(listener: ATNativeDislikeListener?) {
        dislikeListener = listener
    }

    fun setNativeEventListener(listener: ATNativeEventListener?) {
        eventListener = listener
    }

    /** Puts the ad's own view (or [selfRenderView]) into [adView]. */
    fun renderAdContainer(adView: ATNativeAdView, selfRenderView: View?) {
        adView.removeAllViews()
        if (selfRenderView != null) adView.addView(selfRenderView)
    }

    /**
     * Does nothing here; the SDK's prepare binds the ad's clicks and impression tracking to the
     * view.
     */
    fun prepare(adView: ATNativeAdView, exInfo: ATNativePrepareExInfo?) {}

    fun destroy() {
        dislikeListener = null
        eventListener = null
    }
}
