/*
 * Picks an action from the Boolean it receives and passes it to fragment.showRewardAd under
 * "set_logo_reward". For true the action just calls changeAppIcon. For false it changes the icon
 * only when the stored count is already at least 3, saves count plus one under "file_reward_time",
 * reloads that into rewardCount and toasts the total.
 */
package com.norbetro.srysbfq.module.home_page.set_logo

import android.content.Context
import com.rainy.utils.AppContextHolder
import toast.ToastUtils

/**
 * 广告激励结果处理 Lambda
 */
class RewardResultHandler(
    private val fragment: SetLogoFragment
) : (Boolean) -> Unit {
    override fun invoke(isRewardLookSuccess: Boolean) {
        val successAction: () -> Unit = if (!isRewardLookSuccess) {
            {
                // The test uses the count from before the increment: a count of 2 becomes 3 with
                // no change, and the next run, at 3, changes the icon.
                if (fragment.getViewModel().rewardCount.value!! >= 3) {
                    fragment.changeAppIcon()
                }
                val sp = AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE)
                sp.edit().apply()
                val rewardEditor = sp.edit()
                rewardEditor.putInt("file_reward_time", fragment.getViewModel().rewardCount.value!! + 1).apply()
                fragment.getViewModel().rewardCount.value = sp.getInt("file_reward_time", 0)
                ToastUtils.showToast(
                    fragment,
                    "连续观看3次即可解锁,已观看${fragment.getViewModel().rewardCount.value}次,再次点击观看"
                )
            }
        } else {
            { fragment.changeAppIcon() }
        }
        fragment.showRewardAd("set_logo_reward", successAction)
    }
}
