/*
 * Shows a splash screen with a ProgressBar that counts down from 100. It picks its layout by the
 * stored "file_password" in the same way as SplashActivity0. Once the base class calls
 * startLoading, a java.util.Timer runs HotTimerTask every 80 ms to lower the value, and onDestroy
 * cancels both. On a cold launch, navigateNext opens CalculatorFragment if a password is stored
 * and HomeTabActivity otherwise, then empties the bar.
 */
package com.norbetro.srysbfq.module.splash

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import com.welsalia.base.util.ActivityRouter
import com.welsalia.common.module.AhzySplashActivity
import com.welsalia.topon.TopOnGlobalCallBack
import com.rainy.utils.AppContextHolder
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.module.home_tab.HomeTabActivity
import com.norbetro.srysbfq.module.splash.calculator.CalculatorFragment
import immersive.ImmersiveUtils
import java.util.Timer
import java.util.TimerTask

class SplashActivityHot : AhzySplashActivity() {

    var progressBar: ProgressBar? = null

    private val timer = Timer()

    /**
     * Starts at 100 and drops by one per tick, so it reaches 0 after about 100 × 80 ms = 8 s.
     */
    private var progress: Int = 100

    private var currentStar = true

    /**
     * Timer ticks run on the timer's background thread, so the decrement and bar update are posted
     * to the UI thread, where views may be touched.
     */
    class HotTimerTask(private val activity: SplashActivityHot) : TimerTask() {
        override fun run() {
            activity.runOnUiThread {
                activity.progress--
                activity.progressBar?.progress = activity.progress
            }
        }
    }

    override fun getLayoutId(): Int {
        val pass = AppContextHolder.context.getSharedPreferences("file", MODE_PRIVATE)
        pass.edit().apply()
        return if (pass.getString("file_password", "") != "") {
            R.layout.activity_splash_calculator_ad
        }
        else {
            R.layout.activity_splash_ad
        }
    }

    override fun initData() {

    }

    /**
     * A single instance is kept so onDestroy can cancel the exact task that startLoading
     * scheduled.
     */
    private val hotTask = HotTimerTask(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersiveUtils.setTranslucentStatusBar(this)
        ImmersiveUtils.setStatusBarDarkText(this)
        // The id comes from the ad SDK's R class; if the layout lacks it, findViewById yields null
        // and the timer's ?. update does nothing.
        progressBar = findViewById(com.bytedance.sdk.openadsdk.R.id.progress_bar)
    }

    /**
     * Cancelling both stops any further ticks from reaching this activity after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        hotTask.cancel()
    }

    override fun startLoading() {
        super.startLoading()
        // A TimerTask can be scheduled only once, so a second startLoading on the same instance
        // would throw IllegalStateException.
        timer.schedule(hotTask, 0, 80)
    }

    override fun navigateNext() {
        if (!isHotLaunch) {
            val pass = AppContextHolder.context.getSharedPreferences("file", MODE_PRIVATE)
            pass.edit().apply()
            if (pass.getString("file_password", "") != "") {
                ActivityRouter(this)
                    .startActivity(CalculatorFragment::class.java)
            }
            else {
                ActivityRouter(this)
                    .apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
                    .startActivity(HomeTabActivity::class.java)
            }

            progress = 0
            // The !! requires the bar to have been found in onCreate; otherwise it throws here.
            progressBar!!.progress = progress
            finish()
        }
        finish()
    }

    /**
     * This is the same interstitial and reward placement list as in SplashActivity0.
     */
    override fun getAdConfigs(): List<SplashAd> {
        return listOf(
            SplashAd("TOPON_INTERSTITIAL_PLACEMENT_ID", TopOnGlobalCallBack.AdType.INTERSTITIAL,
                arrayOf("bg_splash_ad",//背景插全
                    "launch_inter_ad",//启动插全
                    "home_page_inter",//水印页面插全
                    "tab_inter",
                    "set_logo_inter",//设置水印页面插全
                    "set_password_inter",//设置密码页面插全
                    "video_inter",//视频加水印页面插全
                    "gallery_inter",//图库加水印页面插全
                    "water_save_inter",//保存水印插全,
                )),
            SplashAd("TOPON_REWARD_PLACEMENT_ID", TopOnGlobalCallBack.AdType.REWARD,
                arrayOf("home_page_reward",//水印页面激励视频
                    "set_logo_reward",
                    "set_password_reward",//设置密码页面激励视频
                    "video_reward",//视频加水印页面激励视频
                    "gallery_reward",//图库加水印页面激励视频
                    "back_home_inter",//返回主页激励视频
                    "water_save_reward",//保存水印激励视频
                ))
        )
    }
}
