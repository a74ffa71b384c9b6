/*
 * Backs the mine tab's layout, which gets this fragment as page and MineViewModel as its data. The
 * sign-in and VIP pages open through two activity-result observers, which are added to the
 * lifecycle in onCreate, before any tap launches them. Each closing page, and every resume, makes
 * the view model read the state again. The web entries take their address from the remote config,
 * and the native ad loads once per created view when the user is not ad-free.
 */
package com.norbetro.srysbfq.module.mine

import android.os.Bundle
import app.ads.NativeAdLoader
import com.norbetro.srysbfq.databinding.FragmentMineBinding
import com.norbetro.srysbfq.module.base.MYBaseFragment
import com.norbetro.srysbfq.module.mine.vip.VipFragment
import com.norbetro.srysbfq.module.test.TestFragment
import com.welsalia.base.util.ActivityRouter
import com.welsalia.common.module.mine.vip.AhzyVipFragment
import com.welsalia.common.module.web.WebPageFragment
import com.welsalia.common.module.wechatlogin.AhzyLoginActivity
import com.welsalia.common.util.AhzyUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.ToastUtils

/**
 * The third home tab: the user's sign-in and VIP state, and the entries VIP, sign-in, user
 * agreement, privacy policy and (in a debuggable build) the test screen. A native ad shows below
 * unless the user is ad-free.
 */
class MineFragment : MYBaseFragment<FragmentMineBinding, MineViewModel>() {
    private val mViewModel: MineViewModel by viewModel()

    /**
     * Lazy because requireActivity() only works once the fragment is attached; both observers use
     * the activity's result registry, not the fragment's own.
     */
    private val loginObserver by lazy { AhzyLoginActivity.LoginResultLauncherLifecycleObserver(requireActivity().activityResultRegistry) }
    private val vipObserver by lazy { AhzyVipFragment.VipResultLauncherLifecycleObserver(requireActivity().activityResultRegistry) }

    override fun getViewModel(): MineViewModel = mViewModel

    override fun isBackEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adding them here ties both observers to this fragment's lifecycle from creation on, so
        // they exist by the time openVip or login calls launch.
        lifecycle.addObserver(loginObserver)
        lifecycle.addObserver(vipObserver)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = mViewModel
        binding.page = this
        binding.lifecycleOwner = viewLifecycleOwner
        topBar?.setTitle("我的")
        // Checked once per created view, so a user who turns ad-free while the view lives keeps
        // the loaded ad until the view is made again.
        if (!AhzyUtils.isAdFree()) {
            NativeAdLoader(requireActivity()).loadNativeAd(binding.adContainer)
        }
    }

    override fun onResume() {
        super.onResume()
        // Catches changes made elsewhere, such as on another tab, as well as those the result
        // callbacks already refresh for.
        mViewModel.refresh()
    }

    /** Opens the VIP page; the state is read again when it closes. */
    fun openVip() {
        vipObserver.launch(requireContext(), VipFragment::class.java) { mViewModel.refresh() }
    }

    /** Opens the sign-in page, unless the user is signed in already. */
    fun login() {
        // A signed-in user only sees a toast, and no page opens.
        if (AhzyLoginActivity.isLoggedIn(requireContext())) {
            ToastUtils.showToast(this, "已登录")
            return
        }
        loginObserver.launch(requireContext()) { mViewModel.refresh() }
    }

    fun openUserAgreement() = openWebPage("user_agreement_url")

    fun openPrivacyPolicy() = openWebPage("privacy_policy_url")

    fun openTest() {
        // No extras are put on this router, so TestFragment hands TestViewModel whatever arguments
        // it gets, or a new empty Bundle.
        ActivityRouter.startFragment(ActivityRouter(this), TestFragment::class.java)
    }

    /** Shows the page whose address the remote config holds under [key]. */
    private fun openWebPage(key: String) {
        val router = ActivityRouter(this)
        // The key names a config entry, not an address; the page gets whatever getConfig returns
        // for it.
        router.putExtra(WebPageFragment.EXTRA_URL, AhzyUtils.getConfig(key))
        ActivityRouter.startFragment(router, WebPageFragment::class.java)
    }
}
