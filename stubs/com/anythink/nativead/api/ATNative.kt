// Stand-in for the TopOn (AnyThink) SDK's native ad loader. It never loads an ad: every request
// fails with "no fill", and nativeAd stays null.
package com.anythink.nativead.api

import android.content.Context
import com.anythink.core.api.AdError

class ATNative(
    private val context: Context,
    private val placementId: String,
    private val listener: ATNativeNetworkListener?
) {
    private var localExtra: Map<String, Any> = emptyMap()

    /** The loaded ad; always null, since nothing loads. */
    val nativeAd: NativeAd?
        get() = null

    fun setLocalExtra(extra: Map<String, Any>) {
        localExtra = extra
    }

    /** Asks for an ad; the answer is always that none is to be had. */
    fun makeAdRequest() {
        // Fails within this call; the SDK loads over the network and answers later.
        listener?.onNativeAdLoadFail(AdError("4001", "no fill for placement $placementId"))
    }
}
