/*
 * Records each finished gallery reward ad in shared preferences. It then either schedules the
 * unlock step or tells the user how many views they have so far.
 */
package com.norbetro.srysbfq.module.home_page.privacy_gallery

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.rainy.utils.AppContextHolder
import kotlinx.coroutines.launch
import toast.ToastUtils

// Counts watched reward videos; unlocks after three views.
class RewardCountUpdater(
	private val fragment: PrivacyGalleryListFragment
) : () -> Unit {
	override fun invoke() {
		val context: Context = AppContextHolder.context
		val editor = context.getSharedPreferences("file", 0).edit()
		editor.apply()
		// The !! throws if rewardTime is null; the value plus one is stored under
		// file_reward_time.
		val current = fragment.viewModel.rewardTime.value!!.toInt()
		editor.putInt("file_reward_time", current + 1).apply()
		val prefs = context.getSharedPreferences("file", 0)
		prefs.edit().apply()
		// The stored count is read back into the view model.
		fragment.viewModel.rewardTime.value = prefs.getInt("file_reward_time", 0)
		val count = fragment.viewModel.rewardTime.value!!.toInt()
		// For example, a count of 2 is stored as 3 and launches the interstitial; a count of 1 is
		// stored as 2 and shows the toast.
		if (count >= 3) {
			fragment.lifecycleScope.launch {
				LaunchOnResumeCoroutine(fragment).invokeSuspend()
			}
		} else {
			ToastUtils.showToast(
				fragment,
				"连续观看3次即可解锁,已观看" + fragment.viewModel.rewardTime.value.toString() + "次,再次点击观看"
			)
		}
	}
}
