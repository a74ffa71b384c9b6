/*
 * Shows a hint page whose text arrives in the launching intent's extras and reaches
 * ExternalDialogViewModel through Koin. The layout is bound to both the view model and the
 * activity. Whenever the page pauses while the app's process is not in the foreground, the
 * activity brings the app's task back to the front. A nested helper starts the page with a fixed
 * file-access hint.
 */
package com.norbetro.srysbfq.module.external_dialog

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import com.welsalia.base.arch.BaseVMActivity
import com.welsalia.base.util.ActivityRouter
import com.norbetro.srysbfq.databinding.FragmentExternalDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ExternalDialogActivity : BaseVMActivity<FragmentExternalDialogBinding, ExternalDialogViewModel>() {

    companion object {

        const val DEFAULT_VALUE = 0
    }

    /**
     * Koin passes intent.extras as the Bundle argument of ExternalDialogViewModel, so a launch
     * without extras gives a null bundle and a null hintText.
     */
    private val viewModel: ExternalDialogViewModel by viewModel {
        parametersOf(intent.extras)
    }

    override fun provideViewModel() = viewModel

    override fun showTopBar() = false

    override fun onPause() {
        super.onPause()
        try {
            //判断应用是否在后台运行
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            var isAppRunningForeground = false
            val appProcesses = activityManager.runningAppProcesses
            // A process counts only if it has foreground importance and also carries this app's
            // process name. A null process list throws here and lands in the catch.
            for (appProcess in appProcesses) {
                if (appProcess.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName == this.applicationInfo.processName
                ) {
                    isAppRunningForeground = true
                    break
                }
            }
            //不在前台时把本应用的任务移到前台
            if (!isAppRunningForeground) {
                val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val runningTaskInfo =
                    am.getRunningTasks(100)
                // At most 100 tasks are scanned. The first one whose top activity is in this
                // package is moved forward, and then the loop stops, so no more than one task
                // moves.
                for (info in runningTaskInfo) {
                    if (info.topActivity!!.packageName == this.packageName) {
                        am.moveTaskToFront(
                            info.id,
                            ActivityManager.MOVE_TASK_WITH_HOME
                        )
                        break
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        (getBinding() as FragmentExternalDialogBinding).viewModel = viewModel
        (getBinding() as  FragmentExternalDialogBinding).page = this
        //clear title
        topBar?.setTitle("")
    }

    class PermissionHintHelper {
        companion object{
            @JvmStatic
            fun showPermissionHint(any: Activity) {
                val router = ActivityRouter(any)
                // This key matches the one ExternalDialogViewModel reads, which is how the text
                // becomes hintText on the started page.
                router.putExtra("hint_text","所有文件访问权限:用于将图片或视频从手机相册中转移至应用中,无权限则无法正常使用此功能。")
                router.startActivity(ExternalDialogActivity::class.java, null)
            }
        }

    }
}
