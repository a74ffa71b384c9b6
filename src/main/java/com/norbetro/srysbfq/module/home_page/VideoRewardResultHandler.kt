/*
 * Works like the image-gallery reward handler but unlocks the privacy video list. invoke passes a
 * deferred action to homePage.showRewardAd under "home_page_reward", and that action, not invoke,
 * does the work. When invoked with false, it increments the persisted "file_reward_time" count,
 * reloads it into the view model and unlocks at 3 or more. When invoked with true, it unlocks
 * directly. Both paths open password setup with 3 when the stored password is empty.
 */
package com.norbetro.srysbfq.module.home_page

import android.app.Activity
import com.rainy.utils.AppContextHolder
import com.norbetro.srysbfq.module.home_page.privacy_video.PrivacyVideoListFragment
import com.norbetro.srysbfq.module.home_page.set_password_explain.SetPasswordExplainFragment
import toast.ToastUtils

class VideoRewardResultHandler(val homePage: HomePageFragment) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean){
        val rewardEventHandler: () -> Unit = {
        if (!success) {
            // 观看次数加一并存入本地
            val editor = AppContextHolder.context.getSharedPreferences("file", Activity.MODE_PRIVATE).edit()
            editor.apply()
            // The !! requires a non-null count. With 2 stored, this writes 3, so this tap unlocks.
            editor.putInt("file_reward_time", homePage.getViewModel().rewardCountLiveData.value!! + 1).apply()
            val sharedPreferences = AppContextHolder.context.getSharedPreferences("file", Activity.MODE_PRIVATE)
            sharedPreferences.edit().apply()
            // Both handlers use the same "file_reward_time" count, so taps on either feature add
            // to one shared total.
            homePage.getViewModel().rewardCountLiveData.value = sharedPreferences.getInt("file_reward_time", 0)
            if (homePage.getViewModel().rewardCountLiveData.value!! >= 3) {
                // 点击三次播放广告，密码直接解锁
                if (homePage.getViewModel().passwordLiveData.value == "") {
                    // 密码为空状态
                    SetPasswordExplainFragment.HomePageLauncher.open(
                        3,
                        homePage
                    )
                } else {
                    PrivacyVideoListFragment.FragmentLauncher.start(homePage)
                }
            } else {
                ToastUtils.showToast(
                    homePage,
                    "连续观看3次即可解锁,已观看"
                            + homePage.getViewModel().rewardCountLiveData.value.toString()
                            + "次,再次点击观看"
                )
            }
        } else {
            if (homePage.getViewModel().passwordLiveData.value == "") {
// 密码为空状态
                SetPasswordExplainFragment.HomePageLauncher.open(
                    3,
                    homePage
                )
            } else {
// 密码不为空 直接进入隐私视频列表
                PrivacyVideoListFragment.FragmentLauncher.start(homePage)
            }
        }
    }
        homePage.showRewardAd("home_page_reward", rewardEventHandler)
    }
}
