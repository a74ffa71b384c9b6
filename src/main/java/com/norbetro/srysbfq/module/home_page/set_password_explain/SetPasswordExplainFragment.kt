/*
 * Screen that explains the password feature and lets the user into password setting only when ads
 * are off or three reward ads have been watched. On creation it binds the view model, registers
 * login and VIP result observers, and may show an interstitial ad. On every resume it refreshes
 * whether a password is stored. showSetPassword routes straight through when the user is unlocked;
 * otherwise it opens a reward dialog whose answer decides which reward-ad callback runs. The
 * companion opens this screen from the home page with an entry source that the view model reads
 * back from the arguments.
 */
package com.norbetro.srysbfq.module.home_page.set_password_explain

import android.content.Context
import android.os.Bundle
import com.welsalia.base.util.ActivityRouter
import com.welsalia.common.module.mine.vip.AhzyVipFragment
import com.welsalia.common.module.wechatlogin.AhzyLoginActivity
import com.welsalia.common.util.AhzyUtils
import com.rainy.utils.AppContextHolder
import com.norbetro.srysbfq.MyApplication
import com.norbetro.srysbfq.data.adapter.DialogLauncher
import com.norbetro.srysbfq.databinding.FragmentSetPasswordExplainBinding
import com.norbetro.srysbfq.module.base.MYBaseFragment
import com.norbetro.srysbfq.module.dialog.RewardDialogViewModel
import com.norbetro.srysbfq.module.home_page.HomePageFragment
import com.norbetro.srysbfq.module.home_page.set_password_explain.set_password.SetPasswordFragment
import immersive.ImmersiveUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class SetPasswordExplainFragment : MYBaseFragment<FragmentSetPasswordExplainBinding, SetPasswordExplainViewModel>() {
    /**
     * Koin builds the view model from this fragment's arguments, which is where it reads
     * where_set_password.
     */
    private val mViewModel: SetPasswordExplainViewModel by viewModel { parametersOf(arguments) }

    override fun getViewModel() = mViewModel

    /**
     * Resolved from Koin on first use, which happens only when the reward dialog is shown.
     */
    private val rewardViewModel: RewardDialogViewModel by lazy {
        KoinJavaComponent.inject<RewardDialogViewModel>(RewardDialogViewModel::class.java).value
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        ImmersiveUtils.setImmersive(requireActivity())

        // The lifecycle owner lets the bound LiveData values refresh the layout.
        binding.viewModel = viewModel
        binding.page = this
        binding.lifecycleOwner = viewLifecycleOwner

        topBar?.setTitle("")

        // Adding the lazy observers here creates them with the activity's result registry and ties
        // them to this fragment's lifecycle.
        lifecycle.addObserver(loginLauncher)

        lifecycle.addObserver(vipLauncher)

        // 判断状态并展示
        if (MyApplication.adLoaded.value == true) {
            // Shown only when the shared ad flag is true; the callback clears the flag, so later
            // creations skip the ad until something sets the flag again.
            showInterstitialAd("set_password_inter") {
                MyApplication.adLoaded.value = false
            }
        }
    }

    override fun onResume() {
        //更新是否设置密码
        val sharedPreferences = AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE)
        sharedPreferences.edit().apply()
        // A missing or empty stored password counts as not set. Refreshing this on each resume
        // means a password saved on the next screen shows up on return.
        viewModel.isPasswordSet.value = sharedPreferences.getString("file_password", "") != ""
        super.onResume()
    }

    override fun isBackEnabled(): Boolean = false

    private val loginLauncher: AhzyLoginActivity.LoginResultLauncherLifecycleObserver by lazy {
        AhzyLoginActivity.LoginResultLauncherLifecycleObserver(requireActivity().activityResultRegistry)
    }

    private val vipLauncher: AhzyVipFragment.VipResultLauncherLifecycleObserver by lazy {
        AhzyVipFragment.VipResultLauncherLifecycleObserver(requireActivity().activityResultRegistry)
    }

    /**
     * Both routing branches pass the type and the entry source as extras.
     */
    fun showSetPassword(type: Int) {
        // Ad-free users go straight in; everyone else needs a stored reward count of at least
        // three.
        if (AhzyUtils.isAdFree()) {
            val router = ActivityRouter(this)
            router.putExtra("set_password_type", type)
            router.putExtra("where_set_password", viewModel.wherePassword)
            ActivityRouter.startFragment(router, SetPasswordFragment::class.java)
        } else {
            if (viewModel.rewardCount.value!! >= 3) {
                val router = ActivityRouter(this)
                router.putExtra("set_password_type", type)
                router.putExtra("where_set_password", viewModel.wherePassword)
                ActivityRouter.startFragment(router, SetPasswordFragment::class.java)
            } else {
                // The dialog result chooses the callback. True runs the home_page_reward ad and
                // opens the screen directly, while false runs the set_password_reward ad, which
                // adds one watched ad to the count.
                DialogLauncher.showRewardDialog(
                    requireActivity(),
                    "set_password_reward",
                    rewardViewModel,
                ) { rewardUnlockState ->
                    if (rewardUnlockState) {
                        showRewardAd(
                            "home_page_reward",
                            OpenSetPasswordAction(this, type),
                        )
                    } else {
                        showRewardAd(
                            "set_password_reward",
                            RewardUnlockAction(this, type),
                        )
                    }
                }
            }
        }
    }

    companion object HomePageLauncher {
        fun open(
            where: Int,
            fragment: HomePageFragment,
        ) {
            // The where value becomes the view model's wherePassword.
            val router = ActivityRouter(fragment)
            router.putExtra("where_set_password", where)
            ActivityRouter.startFragment(router, SetPasswordExplainFragment::class.java)
        }
    }
}
