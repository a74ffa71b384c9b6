package com.norbetro.srysbfq.module.home_page.privacy_video

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import com.rainy.utils.AppContextHolder
import com.norbetro.srysbfq.data.bean.PrivacyVideo
import com.norbetro.srysbfq.module.base.MYBaseListViewModel
import com.norbetro.srysbfq.module.external_dialog.ExternalDialogActivity
import org.litepal.LitePal

/**
 * Supplies the stored privacy videos from LitePal and holds the selection and edit-mode state.
 */
class PrivacyVideoListViewModel(app: Application) : MYBaseListViewModel<PrivacyVideo>(app) {

    override fun loadVideos(): List<PrivacyVideo>? {
        val videos = LitePal.findAll(PrivacyVideo::class.java)
        return videos
    }

    // 隐私相册多选
    val rewardTime = MutableLiveData<Int>(
        AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE).let { preferences ->
            preferences.edit().apply()
            // Falls back to 0 when no reward time has been stored.
            preferences.getInt("file_reward_time", 0)
        }
    )
    val editMode = MutableLiveData(false) // 默认不处于多选模式
    val singleOrNoneSelected = MutableLiveData(true)
    val selectedCount = MutableLiveData(0)


    override fun clearSelection() {
        super.clearSelection()
        items.map {
            it.selectStatus.set(false)
            it.isSelect.set(false)
        }
        // 重置全局状态
        editMode.value = false
        // Every item was just deselected, so this is always true here.
        val singleOrNoneSelected = items.filter { it.isSelect.get() }.size <= 1
        this.singleOrNoneSelected.value = singleOrNoneSelected
    }
    // 检查或请求管理外部存储的权限
    fun checkManageStoragePermission(activity: Activity, action: () -> Unit) {
        // All-files access exists only from Android 11 (R). When it is missing, the settings
        // screen opens and the action does not run, so the caller must try again afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            intent.data = Uri.parse("package:${activity.packageName}")
            activity.startActivityForResult(intent, manageStorageRequestCode)
            ExternalDialogActivity.showPermissionHint(activity)
        } else {
            action()
        }
    }

    /**
     * Request code identifying the result from the all-files-access settings screen.
     */
    val manageStorageRequestCode = 2
}
