/*
 * Sets the layout and runs initData, then either starts loading at once or shows a consent dialog
 * that must be answered first. Loading registers each ad config's placement and positions with the
 * store plugin, then calls navigateNext after a fixed delay. isHotLaunch tells a subclass whether
 * the application's lifecycle watcher opened it.
 */
package com.welsalia.common.module

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.welsalia.common.AhzyApplication
import com.welsalia.common.AhzyLib
import com.welsalia.topon.TopOnGlobalCallBack

/**
 * The framework's splash: asks for the privacy consent on the first start, registers the ad
 * placements, shows the splash for a while and then hands over to [navigateNext].
 */
abstract class AhzySplashActivity : AppCompatActivity() {

    /**
     * One ad unit and the positions in the app that show it.
     */
    class SplashAd(
        val placementId: String,
        val adType: TopOnGlobalCallBack.AdType,
        val positions: Array<String>
    )

    /**
     * True when the app came back from the background rather than being launched.
     */
    var isHotLaunch = false
        private set

    abstract fun getLayoutId(): Int

    abstract fun initData()

    abstract fun getAdConfigs(): List<SplashAd>

    abstract fun navigateNext()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before initData, so subclasses can already branch on it.
        isHotLaunch = intent.getBooleanExtra(EXTRA_HOT_LAUNCH, false)
        setContentView(getLayoutId())
        initData()
        val app = application as AhzyApplication
        if (app.isPrivacyAgreed()) {
            startLoading()
        } else {
            // The dialog can't be cancelled, so the back key can't dismiss it. Agreeing stores
            // consent and calls startLoading through the callback; refusing closes the splash.
            AlertDialog.Builder(this)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意用户协议与隐私政策后开始使用。")
                .setCancelable(false)
                .setPositiveButton("同意") { _, _ -> app.agreePrivacy { startLoading() } }
                .setNegativeButton("不同意") { _, _ -> finish() }
                .show()
        }
    }

    /**
     * Registers the ad placements and waits out the splash; no splash ad is shown before the
     * next page.
     */
    open fun startLoading() {
        getAdConfigs().forEach {
            // Skipped for every config while no plugin is registered.
            AhzyLib.storeAdvertisingPlugin?.register(it.placementId, it.positions)
        }
        window.decorView.postDelayed({
            // Runs 3500 ms later, and a splash that is finishing by then does not navigate.
            if (!isFinishing) navigateNext()
        }, SPLASH_MILLIS)
    }

    companion object {
        const val EXTRA_HOT_LAUNCH = "is_hot_launch"
        const val SPLASH_MILLIS = 3500L
    }
}
