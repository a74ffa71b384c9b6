/*
 * Sets up the application object. initApp sets the API scheme, host and port and runs the base
 * setup. It then loads the Koin modules, forces light mode and passes the joined base URL to
 * RainyBase. The advertising, LitePal and Alipay setup happens only in onPrivacyAgreed, before the
 * superclass call. The remaining overrides supply the store type, the splash activity classes and
 * the interstitial positions.
 */
package com.norbetro.srysbfq

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MutableLiveData
import api.ApiConfig
import com.welsalia.advertising.StoreAdvertisingPlugin
import com.welsalia.common.AhzyApplication
import com.welsalia.common.AhzyLib
import com.welsalia.common.data.bean.StoreType
import com.welsalia.common.module.AhzySplashActivity
import com.rainy.base.RainyBase
import com.norbetro.srysbfq.module.splash.SplashActivity0
import com.norbetro.srysbfq.module.splash.SplashActivityHot
import app.materials.callback.dataModule
import app.materials.callback.viewModelModule
import org.koin.core.context.loadKoinModules
import org.litepal.LitePal
import pay.AliPayPlugin

class MyApplication : AhzyApplication() {
    /**
     * Four shared LiveData flags, each starting as true, that any code can read through the class
     * without an instance.
     */
    companion object {
        @JvmField
        val adLoaded = MutableLiveData(true)
        @JvmField
        val interstitialShown = MutableLiveData(true)
        @JvmField
        val bannerVisible = MutableLiveData(true)
        @JvmField
        val rewardReady = MutableLiveData(true)
    }


    override fun getVersionCode(): Int =
        packageManager.getPackageInfo(packageName, 0).versionCode

    override fun isDebug() {

    }

    override fun initApp() {
        ApiConfig.defaultScheme = "https"
        ApiConfig.defaultHost = "app-api.example"
        ApiConfig.defaultPort = 443
        // The ApiConfig fields are set before the superclass call and are read back below to build
        // baseUrl.
        super.initApp()
        val modules = listOf(viewModelModule, dataModule)
        loadKoinModules(modules)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        val baseUrl = "${ApiConfig.defaultScheme}://${ApiConfig.defaultHost}:${ApiConfig.defaultPort}/"
        RainyBase.init(this, baseUrl)
    }

    /**
     * The store advertising and Alipay plugins are registered and LitePal is initialised ahead of
     * super.onPrivacyAgreed, so they are in place before the callback is passed on.
     */
    override fun onPrivacyAgreed(adOptionLoadedCallback: suspend () -> Unit) {
        AhzyLib.registerStoreAdvertisingPlugin(StoreAdvertisingPlugin())
        LitePal.initialize(this) // 初始化 LitePal
        AhzyLib.registerAliPayPlugin(AliPayPlugin())
        super.onPrivacyAgreed(adOptionLoadedCallback)
    }

    override fun initOther() {}

    override fun storeType(): StoreType = StoreType.ERMA
    @Suppress("UNCHECKED_CAST")
    override fun hotSplashActivityClass(): Class<AhzySplashActivity> =
        SplashActivityHot::class.java as Class<AhzySplashActivity>
    @Suppress("UNCHECKED_CAST")
    override fun initSplashActivity() {
        SplashActivity0::class.java as Class<AhzySplashActivity>
    }
    /**
     * Only one interstitial position, "home_inter", is returned.
     */
    override fun interstitialAdPositions(): Array<String> = arrayOf("home_inter")

}
