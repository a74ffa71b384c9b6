/*
 * Reward-ad callback that counts watched ads in the shared "file" preferences and opens the
 * password-setting screen once the count reaches three.
 */
package com.norbetro.srysbfq.module.home_page.set_password_explain

import com.rainy.utils.AppContextHolder
import com.norbetro.srysbfq.module.home_page.set_password_explain.set_password.SetPasswordFragment
import toast.ToastUtils

class RewardUnlockAction(
    private val fragment: SetPasswordExplainFragment,
    private val type: Int,
) : () -> Unit {

    override fun invoke() {
        // 累计已观看次数并保存
        val editor = AppContextHolder.context.getSharedPreferences("file", 0).edit()
        editor.apply()
        // Persists the view model's current count plus one, under the same key the view model
        // reads when it is created.
        editor.putInt("file_reward_time", fragment.viewModel.rewardCount.value!! + 1).apply()
        val sharedPreferences = AppContextHolder.context.getSharedPreferences("file", 0)
        sharedPreferences.edit().apply()
        // Reads the stored value back, so the LiveData shows exactly what was saved.
        fragment.viewModel.rewardCount.value = sharedPreferences.getInt("file_reward_time", 0)
        // For example, counts of 1 and 2 only show progress; the third watched ad stores 3 and
        // launches the screen.
        if (fragment.viewModel.rewardCount.value!! >= 3) {
            SetPasswordFragment.SetPasswordLauncher.launch(type, fragment.viewModel.wherePassword, fragment)
        }
        // The progress toast appears on every call, including the one that launches the screen.
        ToastUtils.showToast(fragment, "连续观看3次即可解锁,已观看${fragment.viewModel.rewardCount.value}次")
    }
}
