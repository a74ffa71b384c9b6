/*
 * Builds and shows two dialogs through bindDialog. showHintDialog fills a hint layout with the
 * given texts and wires its buttons. showRewardDialog shows a VIP/ad dialog only to non-VIP users
 * whose action switch is open. Buttons go to PositiveClickListener, which reports true, or to
 * NegativeClickListener and CallbackClickListener, which report false; each then cancels the
 * dialog. When the reward dialog is skipped, the callback receives true at once.
 */
package com.norbetro.srysbfq.data.adapter

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.welsalia.common.util.AhzyUtils
import com.rainy.dialog.bindDialog
import com.rainy.utils.AppContextHolder
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.databinding.DialogHintLayoutBinding
import com.norbetro.srysbfq.databinding.DialogVipAdLayoutBinding
import com.norbetro.srysbfq.module.dialog.RewardDialogViewModel

object DialogLauncher {
     fun showHintDialog(
        activity: FragmentActivity,
        title: String?, content: String?,
        notarizeText: String?, closeText: String?,
        visibility:Int,
        callBack: (Boolean) -> Unit,
    ) {
            bindDialog<DialogHintLayoutBinding> {
                setLayout(R.layout.dialog_hint_layout)
                // The visibility argument applies only to the close icon, and both the close text
                // and the icon report false.
                action = { binding, dialog ->
                    binding.title.text = title
                    binding.content.text = content
                    binding.dialogNotarize.text = notarizeText
                    binding.dialogClose.text = closeText
                   binding.dialogCloseIc.visibility=visibility
                    binding.dialogClose.setOnClickListener(NegativeClickListener(callBack, dialog))
                    binding.dialogNotarize.setOnClickListener(PositiveClickListener(callBack, dialog))
                    binding.dialogCloseIc.setOnClickListener(NegativeClickListener(callBack, dialog))
                }
            }.show(activity)
    }

    fun showRewardDialog(
        activity: FragmentActivity,
        actionSwitcher: String,
        viewModel: RewardDialogViewModel,
        callBack: (Boolean) -> Unit
    ) {
        // VIP users and users whose switch is closed get callBack(true) straight away, with no
        // dialog shown.
        if (!AhzyUtils.isVip()) {
            if (AhzyUtils.isActionOpen(actionSwitcher)){
                bindDialog<DialogVipAdLayoutBinding> {
                    setLayout(R.layout.dialog_vip_ad_layout)
                    setWidthPercent(1f)
                    setDimAmount(0.8f)
                    // Back presses and taps outside do not dismiss this dialog, so it closes only
                    // through its buttons or the close icon.
                    cancelable(false)
                    cancelOnTouchOutside(false)
                    // dialogAd1 reports true and dialogAd reports false. The close icon cancels
                    // without calling callBack. rewardTime is read as an int from the "file"
                    // preferences under "file_reward_time", falling back to -1 when the key is
                    // absent.
                    action = { binding, dialog ->
                        binding.dialogAd1.setOnClickListener(PositiveClickListener(callBack,dialog))
                        binding.viewModel = viewModel
                        binding.lifecycleOwner = activity
                        binding.dialogAd.setOnClickListener(CallbackClickListener(callBack, dialog,2))
                        binding.showRewardTime.text="dd"
                        val sharedPreferences = AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE)
                        sharedPreferences.edit().apply()
                        viewModel.rewardTime.value = sharedPreferences.getInt("file_reward_time",-1)
                        viewModel.rewardTime.value.toString()
                        binding.dialogCloseIc.setOnClickListener { dialog?.cancel() }
                    }
                }.show(activity)
            }else{ callBack(true) }
        }else callBack(true)
    }

}
