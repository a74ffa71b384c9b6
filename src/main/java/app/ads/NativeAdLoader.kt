/*
 * Builds native ad requests for one FragmentActivity. Each call creates an ATNative bound to a
 * NativeAdLoadListener, applies size extras and sends the request. Loaded ads collect in
 * loadedAds, and a lifecycle observer is registered at construction.
 */
package app.ads

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import kotlin.jvm.internal.Ref

class NativeAdLoader(mActivity: FragmentActivity) {
    val activity: Activity = mActivity
    val lifecycleOwner: LifecycleOwner = mActivity
    val loadedAds = arrayListOf<NativeAd>()

    init {
        mActivity.lifecycle.addObserver(NativeAdLifecycleObserver(this))
    }

    fun loadNativeAd(
        adView: ATNativeAdView
        ){
            var ad: ATNative? = null
            // The listener needs the ad and the ad needs the listener, so this box is handed over
            // empty and filled once the ad exists.
            val adRef = Ref.ObjectRef<ATNative?>()

            // 创建监听器
            val listener = NativeAdLoadListener(null, adRef, adView, null, this)

            // 创建广告实例
            ad = ATNative(activity, "YOUR_PLACEMENT_ID", listener)
            adRef.element = ad

            // 应用本地配置
            applyLocalConfig(ad, activity)

            // 发起广告请求
            ad.makeAdRequest()
        }

    private inline fun applyLocalConfig(nativeAd: ATNative, context: Context){
        val adViewWidth = context.resources.displayMetrics.widthPixels

        nativeAd.setLocalExtra(
            mutableMapOf<String, Int>().apply {
                put("key_width", adViewWidth)
                // Height is half the screen width, so a screen 1080 px wide gives 540.
                put("key_height", adViewWidth / 2)
                put("gdtad_height", -2)
            }
        )
    }
}
