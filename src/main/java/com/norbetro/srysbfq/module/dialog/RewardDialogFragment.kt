/*
 * Shows the reward layout bound to a Koin-provided RewardDialogViewModel. Once the activity
 * exists, it overwrites that model's rewardTime with the stored "file_reward_time" preference.
 */
package com.norbetro.srysbfq.module.dialog

import android.content.Context
import android.os.Bundle
import com.rainy.utils.AppContextHolder
import com.norbetro.srysbfq.databinding.DialogVipAdLayoutBinding
import com.norbetro.srysbfq.module.base.MYBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class RewardDialogFragment: MYBaseFragment<DialogVipAdLayoutBinding, RewardDialogViewModel>(){

    private val mViewModel: RewardDialogViewModel by viewModel()

    override fun getViewModel()=mViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (getBinding() as DialogVipAdLayoutBinding).viewModel=viewModel
        val sp = AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE)
        sp.edit().apply()
        // The default here is 0, not the view model's -1, so when the key is unset, rewardTime
        // ends up as 0 after this line runs.
        viewModel.rewardTime.value=sp.getInt("file_reward_time",0)
        viewModel.rewardTime.value.toString()
    }
}
