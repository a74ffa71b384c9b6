// Stand-in for the TopOn (AnyThink) SDK's listener of what happens to a shown native ad.
package com.anythink.nativead.api

import com.anythink.core.api.ATAdInfo

interface ATNativeEventListener {
    fun onAdImpressed(view: ATNativeAdView?, adInfo: ATAdInfo?)

    fun onAdClicked(view: ATNativeAdView?, adInfo: ATAdInfo?)
}
