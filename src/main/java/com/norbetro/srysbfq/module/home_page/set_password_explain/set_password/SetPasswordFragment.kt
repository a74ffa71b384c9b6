/*
 * Collects a four-digit numeric password one key press at a time and, once the fourth digit
 * arrives, acts according to the mode given in the launch extras. Mode 1 sets a new password with
 * a confirmation entry, mode 2 checks the stored password and offers to turn it off, and mode 3
 * checks it and then reopens this page to set a new one. The entered digits live in the view
 * model's four LiveData slots, and the size of its digits list tracks how many have been entered.
 * The stored password is kept in the "file" shared preferences under "file_password", next to a
 * "first_set_password" flag.
 */
package com.norbetro.srysbfq.module.home_page.set_password_explain.set_password

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.text.Html
import com.welsalia.base.util.ActivityRouter
import com.rainy.utils.AppContextHolder
import com.norbetro.srysbfq.databinding.FragmentSetPasswordBinding
import com.norbetro.srysbfq.module.base.MYBaseFragment
import com.norbetro.srysbfq.module.home_page.privacy_gallery.PrivacyGalleryListFragment
import com.norbetro.srysbfq.module.home_page.privacy_video.PrivacyVideoListFragment
import com.norbetro.srysbfq.module.home_tab.HomeTabActivity
import immersive.ImmersiveUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SetPasswordFragment : MYBaseFragment<FragmentSetPasswordBinding, SetPasswordViewModel>() {
    companion object SetPasswordLauncher {
        /**
         * 打开设置密码页面
         */
        fun launch(setPasswordType: Int, whereSetPassword: Int, any: MYBaseFragment<*, *>) {
            val router = ActivityRouter(any)
            router.putExtra("set_password_type", setPasswordType)
            router.putExtra("where_set_password", whereSetPassword)
            router.startFragment(SetPasswordFragment::class.java)
        }
    }
    override fun isSwipeBackEnabled(): Boolean {
        return false
    }
    /**
     * 数字点击监听
     */
    fun inputDigit(num: String) {
        // The list size acts as a cursor, so each call fills the next slot. While a dialog is open
        // the size stays at 4, and further presses match no branch and are ignored.
        when (viewModel.digits.size) {
            0 -> {
                viewModel.firstDigit.value = num
                viewModel.digits.add(viewModel.firstDigit)
            }
            1 -> {
                viewModel.secondDigit.value = num
                viewModel.digits.add(viewModel.secondDigit)
            }
            2 -> {
                viewModel.thirdDigit.value = num
                viewModel.digits.add(viewModel.thirdDigit)
            }
            3 -> {
                viewModel.fourthDigit.value = num
                viewModel.digits.add(viewModel.fourthDigit)
                // 判断密码是否相同
                val password =
                    "${viewModel.firstDigit.value}${viewModel.secondDigit.value}${viewModel.thirdDigit.value}${viewModel.fourthDigit.value}"
                // setPasswordType is nullable. Null or any value other than 1, 2 or 3 matches no
                // branch, and the four digits stay entered.
                when (viewModel.setPasswordType) {
                    1 -> {
                        // An empty password means this is the first of the two mode-1 entries. The
                        // value is held only in the LiveData, not in preferences, and the slots
                        // are cleared for the confirmation.
                        if (viewModel.password.value == "") {
                            viewModel.password.value = password
                            clearInput()
                            binding.setPasswordHint.text = "请确认4位数字密码"
                        } else {
                            if (viewModel.password.value == password) {

                                viewModel.showConfirmDialog(requireActivity(), "私密安全空间加密成功", Html.fromHtml(
                                        "<font color=\"#A8C4C1\">您的密码是:</font><font color=\"#FFFF5C00\">${viewModel.password.value}</font>" +
                                                "<font color=\"#A8C4C1\">务必牢记您的密码.私密安全空间内的应用和数据与手机是完全隔绝的,为了保证空间的安全私密性,我们需要在应用启动时验证此密码。</font>"),
                                    "确定", "重新设置密码") {
                                    // A true value comes from the confirm button of
                                    // showConfirmDialog. Only then are the password and the
                                    // "first_set_password" flag written to preferences.
                                    if (it) {
                                        AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE).edit().run {
                                            apply()
                                            putString("file_password", viewModel.password.value).apply()
                                        }
                                        AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE).edit().run {
                                            apply()
                                            putBoolean("first_set_password", false).apply()
                                        }

                                        // Destination is 1 for the home tab, 2 for the gallery
                                        // list and 3 for the video list. Any other value navigates
                                        // nowhere, but the interstitial ad is still shown.
                                        when (viewModel.wherePasswordSet) {
                                            1 -> {
                                                HomeTabActivity.HomeTabLauncher.start(this)
                                            }
                                            2 -> {
                                                PrivacyGalleryListFragment.Launcher.launch(this)
                                            }
                                            3 -> {
                                                PrivacyVideoListFragment.FragmentLauncher.start(this)
                                            }
                                        }

                                        // 插屏广告
                                        showInterstitialAd("back_home_inter") {}

                                    } else {
                                        // 重新设置
                                        viewModel.password.value = ""
                                        // Because the password is reset to "", the next four
                                        // digits are treated as a first entry again.
                                        clearInput()
                                    }
                                }
                            } else {
                                // On a mismatch both entries are discarded below, so the user
                                // starts again from the first entry rather than only retrying the
                                // confirmation.
                                binding.setPasswordHint.text = "两次密码输入不一致，请重新输入"
                                // 输入错误提示动画
                                ValueAnimator.ofPropertyValuesHolder(
                                    PropertyValuesHolder.ofFloat("translationX", 0F, 10F, 0F),

                                    PropertyValuesHolder.ofFloat("scaleX", 1F, 1.1F, 1F),
                                    PropertyValuesHolder.ofFloat("scaleY", 1F, 1.1F, 1F)
                                ).apply {
                                    duration = 50
                                    repeatCount = 5
                                }.start()
                                viewModel.password.value = ""
                                clearInput()
                            }
                        }
                    }
                    2 -> {
                        if (viewModel.password.value == password) {
                            // Mode 2 compares against the password loaded from preferences when
                            // the view model was created. Note that the confirm button is the one
                            // labelled "暂不设置".
                            viewModel.showConfirmDialog(requireActivity(), "", Html.fromHtml(
                                    "<font color=\"#FFFFFFFF\">密码已关闭,为了您的使用安全请尽快设置密码！</font>"),
                                "暂不设置", "立即设置") {
                                // Confirming erases the stored password, sets "first_set_password"
                                // back to true and goes to the home tab. Otherwise only the input
                                // is cleared and the password stays.
                                if (it) {
                                    AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE).edit().run {
                                        apply()
                                        putString("file_password", "").apply()
                                    }
                                    AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE).edit().run {
                                        apply()
                                        putBoolean("first_set_password", true).apply()
                                    }
                                    HomeTabActivity.HomeTabLauncher.start(this)
                                } else {
                                    clearInput()
                                }
                            }
                        } else {
                            binding.setPasswordHint.text = "密码验证失败，请重新输入"
                            clearInput()
                        }
                    }
                    3 -> {
                        // On a match the stored password is erased before this page closes. The
                        // new page opened in mode 1 therefore loads an empty password and starts
                        // at the first entry.
                        if (viewModel.password.value == password) {
                            AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE).edit().run {
                                apply()
                                putString("file_password", "").apply()
                            }
                            clearInput()
                            navigateBack()
                            SetPasswordLauncher.launch(1, 1, this)
                        } else {
                            binding.setPasswordHint.text = "密码验证失败，请重新输入"
                            clearInput()
                        }
                    }
                }
            }
        }
    }

    /**
     * 清空输入
     */
    fun clearInput() {
        // Emptying the list resets the cursor to 0, and blanking each slot clears the digits bound
        // in the layout.
        viewModel.digits.clear()
        viewModel.firstDigit.value = ""
        viewModel.secondDigit.value = ""
        viewModel.thirdDigit.value = ""
        viewModel.fourthDigit.value = ""
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ImmersiveUtils.setImmersive(requireActivity())
        // Exposes the view model and this fragment to the layout as viewModel and page.
        // viewLifecycleOwner lets the LiveData-bound views update.
        binding.viewModel = viewModel
        binding.page = this
        binding.lifecycleOwner = viewLifecycleOwner

        // 设置标题栏
        topBar?.setTitle("")
    }

    /**
     * The fragment arguments are handed to the view model's constructor through Koin, and that is
     * how the launch extras reach setPasswordType and wherePasswordSet.
     */
    private val mViewModel: SetPasswordViewModel by viewModel { parametersOf(arguments) }

    override fun getViewModel() = mViewModel
}
