/*
 * Records one more watched reward in the "file" preferences, then mirrors the stored count into
 * rewardTime. At three or more it starts the storage permission check; otherwise it toasts the
 * count so far.
 */
package com.norbetro.srysbfq.module.home_page.privacy_video

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.rainy.utils.AppContextHolder
import kotlinx.coroutines.launch
import toast.ToastUtils

class RewardCountUpdater(
    private val fragment: PrivacyVideoListFragment
) : Function0<Unit> {
    override fun invoke() {
        val editor = AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE).edit()
        editor.apply()
        // The new value comes from the in-memory rewardTime, not the stored one, so a value of 2
        // writes 3.
        editor.putInt("file_reward_time", fragment.viewModel.rewardTime.value!! + 1).apply()
        val prefs = AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE)
        prefs.edit().apply()
        // apply() updates the in-memory preferences at once, so this read already sees the new
        // count.
        fragment.viewModel.rewardTime.value = prefs.getInt("file_reward_time", 0)
        // Three watched rewards unlock the feature
        if (fragment.viewModel.rewardTime.value!! >= 3){
            fragment.lifecycleScope.launch { fragment.checkStoragePermission() }
        }else{
            ToastUtils.showToast(fragment,"连续观看3次即可解锁," + "已观看${fragment.viewModel.rewardTime.value.toString()}次," + "再次点击观看")
        }

    }
}
