/*
 * Hosts the app's three bottom tabs and starts interstitial ads. initView makes the window
 * immersive, builds one HomeTabHelper over the tab host with the home page, watermark and mine
 * fragments, attaches a TabChangeListener and an ActivityTabListener, then requests the
 * "launch_inter_ad" interstitial. onResume reads a one-shot "home_inter" entry in the
 * application's adFlags map and shows the same ad once for each time that entry is true.
 * HomeTabLauncher opens this activity from a fragment.
 */
package com.norbetro.srysbfq.module.home_tab

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.welsalia.base.arch.BaseViewModel
import com.welsalia.base.util.ActivityRouter
import com.norbetro.srysbfq.MyApplication
import com.norbetro.srysbfq.databinding.FragmentTabHomeBinding
import com.norbetro.srysbfq.module.base.MYBaseActivity
import com.norbetro.srysbfq.module.base.MYBaseFragment
import com.norbetro.srysbfq.module.home_page.HomePageFragment
import com.norbetro.srysbfq.module.mine.MineFragment
import com.norbetro.srysbfq.module.water_mark.WaterMarkFragment
import immersive.ImmersiveUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeTabActivity : MYBaseActivity<FragmentTabHomeBinding, HomeTabViewModel>() {
    private val viewModel: HomeTabViewModel by viewModel()
    private var tabHelper: HomeTabHelper? = null
    override fun getViewModel(): BaseViewModel {
        return viewModel
    }
    private val mutableProperty1 = MutableLiveData<Boolean>(true)
    private val mutableProperty2 = MutableLiveData<Boolean>(true)
    override fun onResume() {
        super.onResume()
        (application as MyApplication).adFlags.let {
            // b turns true only when the entry is exactly true; a missing (null) or false entry
            // leaves it false.
            var b = false
            if (it["home_inter"] == true){
                // The flag is cleared before the ad is shown, so each true value gives one ad:
                // true on one resume shows the ad and stores false, and the next resume sees false
                // and shows nothing.
                it["home_inter"] = false
                b = true
            }
            if (b){
                showInterstitialAd("launch_inter_ad", OnResumeInterAdCallback)
            }
        }
    }

    /**
     * 是否展示插屏广告
     */
    override fun isInterAdEnabled(): Boolean {
        // Always false. This activity shows interstitials only through its own showInterstitialAd
    // calls.
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersiveUtils.setImmersive(this)
        (binding as FragmentTabHomeBinding).let {
            it.lifecycleOwner = this
            // The null check keeps the tabs from being set up again if initView runs twice on
            // the same instance.
            if (tabHelper == null) {
                // HomeTabHelper's constructor applies !! to the tab host and the fragment manager,
                // so a null binding.tabhost throws here.
                tabHelper = HomeTabHelper(it.tabhost, supportFragmentManager, this).also { helper ->
                    // 设置 底部 tab
                    helper.init(
                        arrayOf(
                            HomePageFragment::class.java,
                            WaterMarkFragment::class.java,
                            MineFragment::class.java
                        )
                    )
                    // Both listeners keep a reference to this activity; TabChangeListener uses it
                    // to reach the binding.
                    val tabChangeListener = TabChangeListener(this)
                    helper.setTabChangeListener(tabChangeListener)
                    val activityTabListener = ActivityTabListener(this)
                    // 设置 切换的监听
                    helper.setTabOnClickListener(activityTabListener)
                }
            }
        }
        // This runs on every initView, whatever the "home_inter" flag says.
        showInterstitialAd("launch_inter_ad", OnCreateInterAdCallback)
    }

    /**
     * Both callbacks are empty, so nothing runs after the ad on either path; each call site passes
     * its own object.
     */
    object OnResumeInterAdCallback  : Function0<Unit> {
        override fun invoke() {
        }
    }

    object OnCreateInterAdCallback  : Function0<Unit> {
        override fun invoke() {
        }
    }
    object HomeTabLauncher {
        fun start(any: MYBaseFragment<*, *>) {
            ActivityRouter(any).apply {
                // With CLEAR_TOP and SINGLE_TOP, an existing HomeTabActivity in the task has the
                // activities above it finished and receives the intent rather than being
                // recreated.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }.startActivity(HomeTabActivity::class.java, null)
        }
    }
}
