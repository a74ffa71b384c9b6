/*
 * Shows the cold-start splash screen, offers ad placement settings to the AhzySplashActivity base
 * class, and animates a row of progress dots before routing onward. Whether a non-empty
 * "file_password" is stored in the "file" preferences picks the layout here and the destination
 * later. onCreate binds splashItems to a RecyclerView and starts a MainScope coroutine that lights
 * one more item every 200 ms while updating a percentage label. navigateNext, called by the base
 * class, sends a cold launch to HomeTabActivity or CalculatorFragment.
 */
package com.norbetro.srysbfq.module.splash

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.RecyclerView
import com.welsalia.base.arch.list.ListHelper
import com.welsalia.base.arch.list.adapter.CommonAdapter
import com.welsalia.base.util.ActivityRouter
import com.welsalia.common.module.AhzySplashActivity
import com.welsalia.common.util.AhzyUtils
import com.welsalia.topon.TopOnGlobalCallBack
import com.rainy.utils.AppContextHolder
import com.norbetro.srysbfq.BR
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.data.bean.SplashBean
import com.norbetro.srysbfq.module.home_tab.HomeTabActivity
import com.norbetro.srysbfq.module.splash.calculator.CalculatorFragment
import immersive.ImmersiveUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity0 : AhzySplashActivity(), CoroutineScope by MainScope() {

    /**
     * Two entries, interstitial and reward, each pairing a placement id key with an ad type and
     * the position names it serves.
     */
    override fun getAdConfigs() = listOf(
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

    /**
     * There are 17 items and only the first starts selected, so the progress loop has lastIndex =
     * 16 steps to fill.
     */
    private val splashItems =
        arrayListOf(SplashBean(ObservableBoolean(true)), SplashBean(), SplashBean(), SplashBean(),
            SplashBean(), SplashBean(), SplashBean(), SplashBean(), SplashBean(), SplashBean(),
            SplashBean(), SplashBean(), SplashBean(), SplashBean(), SplashBean(),
            SplashBean(), SplashBean())

    // index of the last highlighted progress item
    private var index = 0

    lateinit var mProRelative: FrameLayout
    lateinit var mProgressText: TextView

    /**
     * The empty-string default means a missing key counts as no password and picks the plain
     * splash layout.
     */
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

    override fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersiveUtils.setTranslucentStatusBar(this)
        ImmersiveUtils.setStatusBarDarkText(this)
        mProgressText = findViewById(R.id.progress_text)
        mProRelative = findViewById(R.id.process_relative_layout)
        val recyclerView = findViewById<RecyclerView>(R.id.rcy_progress)

        val adapter = object : CommonAdapter<SplashBean>(BR.viewModel,
            differCallback = ListHelper.getSimpleItemCallback()) {
            override fun getItemLayoutId(): Int {
                return R.layout.item_splash
            }
        }
        adapter.submitList(splashItems)
        recyclerView.adapter = adapter

        // The coroutine is launched in this activity's MainScope, so its loop and view updates run
        // on the main thread.
        launch {
            // Runs 16 times at 200 ms, about 3.2 s in total; index starts at 0 because item 0 is
            // already selected.
            while (index < splashItems.lastIndex) {
                delay(200L)
                index++
                splashItems[index].select.set(true)
                // The division is done in Double so that it does not truncate to 0 before the end;
                // for example, index 8 gives 8 / 16 * 100 = 50%.
                mProgressText.text =
                    "${((index.toDouble() / splashItems.lastIndex.toDouble() * 100).toInt())}%"
                val progressWidth = mProRelative.width
                val params = mProgressText.layoutParams as FrameLayout.LayoutParams

                // This converts (15 * index + 12) dp to pixels, and the + 0.5f rounds to nearest;
                // for example, index 2 at density 3 gives 42 * 3 + 0.5 = 126.5, which becomes 126
                // px.
                params.leftMargin =
                    ((15 * index + 12) * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            }
        }
    }


    /**
     * A hot launch skips routing and only finishes, which returns the user to whatever screen was
     * underneath.
     */
    override fun navigateNext() {
        if (!isHotLaunch) {
            val pass = AppContextHolder.context.getSharedPreferences("file", MODE_PRIVATE)
            pass.edit().apply()
            if (pass.getString("file_password", "") != "") {
                // With a password stored, HomeTabActivity is opened when the "set_logo_is_open"
                // switch is off, and CalculatorFragment when it is on.
                if (!AhzyUtils.isSwitchOpen("set_logo_is_open")) {
                    ActivityRouter(this)
                        .apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        }
                        .startActivity(HomeTabActivity::class.java)
                }
                else {
                    ActivityRouter(this)
                        .startActivity(CalculatorFragment::class.java)
                }

            }
            else {
                ActivityRouter(this)
                    .apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
                    .startActivity(HomeTabActivity::class.java)
            }
            finish()
        }
        finish()
    }
}
