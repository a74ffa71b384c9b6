/*
 * Configures a CommonBindDialog as a restart prompt that switches which launcher entry component
 * of the app is enabled. Applied as a function to the dialog, it sets the layout, full width, dim,
 * alpha and horizontal centering, then installs an action that wires the restart button. On click
 * it disables every component in viewModel.componentNames, then enables the one at selectedIndex.
 * It then runs callBack, saves the index under "icon_status" in the "file" preferences, shows a
 * toast and cancels the dialog.
 */
package com.norbetro.srysbfq.module.home_page.set_logo

import android.content.Context
import android.content.pm.PackageManager
import android.view.Gravity
import com.rainy.dialog.CommonBindDialog
import com.rainy.utils.AppContextHolder
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.databinding.DialogHintLayoutRestartBinding
import toast.ToastUtils

/**
 * 重启确认对话框
 * 用于提示用户重启桌面以生效图标更换
 */
class ConfigureLogoDialog(
    private val viewModel: SetLogoViewModel,
    private val callBack: () -> Unit
) : (CommonBindDialog<DialogHintLayoutRestartBinding>) -> Unit {
    override fun invoke(bindDialog: CommonBindDialog<DialogHintLayoutRestartBinding>) {
        bindDialog.setLayoutId(R.layout.dialog_hint_layout_restart)
        bindDialog.setWidthScale(1f)
        bindDialog.setDimAmount(0.8f)
        bindDialog.alpha = 1f
        bindDialog.gravity = Gravity.CENTER_HORIZONTAL
        bindDialog.action = { bind, dialog ->
            bind.dialogRestart.setOnClickListener {
                // 先禁用全部入口，再启用选中的入口
                viewModel.componentNames.forEach { componentName ->
                    viewModel.getAppContext().packageManager
                        .setComponentEnabledSetting(
                            componentName,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP
                        )
                }
                // selectedIndex is read at click time and must be non-null and from 0 to 8 for the
                // nine entries; for example, 3 enables SplashActivity3. Otherwise !! or the list
                // lookup throws.
                val componentName = viewModel.componentNames[viewModel.selectedIndex.value!!]
                viewModel.getAppContext().packageManager
                    .setComponentEnabledSetting(
                        componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP
                    )
                callBack()
                val sp = AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE)
                sp.edit().apply()
                val iconEditor = sp.edit()
                iconEditor.putInt("icon_status", viewModel.selectedIndex.value!!).apply()
                ToastUtils.showToast(bindDialog, "正在设置图标及应用名,请退出桌面查看")
                dialog?.cancel()
            }
        }
    }
}
