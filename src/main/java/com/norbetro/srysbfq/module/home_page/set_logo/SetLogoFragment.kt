/*
 * Shows a screen for picking an app icon from the view model's logoList. On creation it reads the
 * saved index under "icon_status" (default 0), shows that logo, marks it selected and seeds
 * selectedLogo and selectedIndex. It also shows an interstitial ad while a shared flag is set.
 * changeAppIcon switches the content area to a list of the logos, and taps in that list move the
 * selection mark from the previous logo to the tapped one.
 */
package com.norbetro.srysbfq.module.home_page.set_logo

import android.content.Context
import android.os.Bundle
import android.view.View
import com.welsalia.base.arch.list.ListHelper
import com.welsalia.base.arch.list.adapter.CommonAdapter
import com.welsalia.common.module.mine.vip.AhzyVipFragment
import com.welsalia.common.module.wechatlogin.AhzyLoginActivity
import com.rainy.utils.AppContextHolder
import com.norbetro.srysbfq.BR
import com.norbetro.srysbfq.MyApplication
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.data.bean.DialogLogo
import com.norbetro.srysbfq.databinding.FragmentSetLogoBinding
import com.norbetro.srysbfq.module.base.MYBaseFragment
import com.norbetro.srysbfq.module.dialog.RewardDialogViewModel
import immersive.ImmersiveUtils
import app.ui.click3.AdapterItemClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

class SetLogoFragment : MYBaseFragment<FragmentSetLogoBinding, SetLogoViewModel>() {

    private val mViewModel: SetLogoViewModel by viewModel()

    val rewardDialogViewModel by lazy {
        KoinJavaComponent.inject<RewardDialogViewModel>(RewardDialogViewModel::class.java).value
    }

    private val loginObserver by lazy { AhzyLoginActivity.LoginResultLauncherLifecycleObserver(requireActivity().activityResultRegistry) }
    private val vipObserver by lazy { AhzyVipFragment.VipResultLauncherLifecycleObserver(requireActivity().activityResultRegistry) }

    override fun getViewModel(): SetLogoViewModel = mViewModel

    override fun onLogoByImages() = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ImmersiveUtils.setImmersive(requireActivity())
        binding.viewModel = mViewModel
        binding.page = this
        binding.lifecycleOwner = viewLifecycleOwner
        topBar?.setTitle("")
        // The selected icon index is stored under "icon_status"; each read goes to the preferences again
        val logoPreferences = AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE)
        logoPreferences.edit().apply()
        // With no saved value the index is 0, so a first visit shows the first logo in logoList.
        binding.appLogo.setImageResource(mViewModel.logoList[logoPreferences.getInt("icon_status", 0)].imgRs)
        val selectPreferences = AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE)
        selectPreferences.edit().apply()
        mViewModel.logoList[selectPreferences.getInt("icon_status", 0)].selectStatus.set(true)
        val selectedPreferences = AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE)
        selectedPreferences.edit().apply()
        mViewModel.selectedLogo.value = mViewModel.logoList[selectedPreferences.getInt("icon_status", 0)]
        // selectedLogo and selectedIndex are set to the same entry; the click handler relies on
        // selectedLogo to clear the old mark, and changeAppIcon uses selectedIndex for the
        // preview.
        mViewModel.selectedIndex.value = selectedPreferences.getInt("icon_status", 0)
        // The callback sets the shared flag back to false, so later visits skip the ad while it
        // stays false.
        if (MyApplication.interstitialShown.value == true) {
            showInterstitialAd("set_logo_inter") {
                MyApplication.interstitialShown.value = false
            }
        }
    }

    /**
     * Disables the set control, shows the current choice and replaces the content with a
     * selectable list; a new adapter is built on each call.
     */
    fun changeAppIcon() {
        mViewModel.isSetEnabled.value = false
        // The !! relies on onActivityCreated having already set selectedIndex.
        binding.appLogo.setImageResource(mViewModel.logoList[mViewModel.selectedIndex.value!!].imgRs)
        binding.replaceContent.visibility = View.INVISIBLE
        binding.recyclerView.visibility = View.VISIBLE
        binding.topTitle.text = "选择图标"
        binding.iconReplaceBtn.text = "确认"
        binding.recyclerView.adapter = object: CommonAdapter<DialogLogo>(
            bindingVariable = BR.item,
            differCallback = ListHelper.getSimpleItemCallback(),
            clickListener = object : AdapterItemClickListener<DialogLogo> {
                override fun onItemClick(
                    itemView: View,
                    view: View,
                    item: DialogLogo,
                    position: Int
                ) {
                    // The old logo is unmarked before the new one is marked. For example, with
                    // logo 0 selected, tapping position 2 sets logo 0's selectStatus false, logo
                    // 2's true, and selectedIndex to 2.
                    mViewModel.selectedLogo.value?.selectStatus?.set(false)
                    item.selectStatus.set(true)
                    mViewModel.selectedLogo.value = item
                    mViewModel.selectedIndex.value = position
                }
            },
        ) {
            override fun getItemLayoutId(): Int {
                return R.layout.item_dialog_logo
            }

        }
        (binding.recyclerView.adapter as CommonAdapter<DialogLogo>).submitList(mViewModel.logoList)
    }

}
