/*
 * Backs the privacy gallery list. It loads every PrivacyGallery row from LitePal and holds the
 * select-mode LiveData that the list fragment reads and writes. On newer Android versions it puts
 * phone imports behind all-files access.
 */
package com.norbetro.srysbfq.module.home_page.privacy_gallery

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
import com.norbetro.srysbfq.data.bean.PrivacyGallery
import com.norbetro.srysbfq.module.base.MYBaseListViewModel
import com.norbetro.srysbfq.module.external_dialog.ExternalDialogActivity
import org.litepal.LitePal

class PrivacyGalleryListViewModel(
    application: Application
) : MYBaseListViewModel<PrivacyGallery>(application) {
    //是否处于选择模式
    val selectMode = MutableLiveData(false)
    val singleSelection = MutableLiveData(true)//在选择模式下单选和多选

    val selectedCount = MutableLiveData(0) //已选择的个数

    /**
     * Read once at construction from the private preferences file "file" under the key
     * file_reward_time, defaulting to 0. Later changes to that preference do not update this
     * LiveData.
     */
    val rewardTime = MutableLiveData(AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE)
        .also { it.edit().apply() }
        .getInt("file_reward_time", 0))
    val requestCode = 2

    /**
     * 没有所有文件访问权限时先去申请，否则直接执行 action
     */
    fun copyFromPhoneDir(activity: Activity, action: () -> Unit) {
        // On API 30 and above without all-files access, the action is not run. Instead the user is
        // sent to this app's access settings page with requestCode and shown a hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()
        ) {
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            intent.data = Uri.parse("package:" + activity.packageName)
            activity.startActivityForResult(intent, requestCode)
            ExternalDialogActivity.PermissionHintHelper.showPermissionHint(activity)
        } else {
            action()
        }
    }

    override fun loadData(): MutableList<PrivacyGallery>? {
        return LitePal.findAll(PrivacyGallery::class.java)
    }

    /**
     * Clears both selection flags on every item and leaves select mode. singleSelection then
     * evaluates to true, since 0 selected is at most 1.
     */
    override fun resetSelection() {
        super.resetSelection()
        items.map {
            it.selectStatus.set(false)
            it.isSelect.set(false)
        }
        selectMode.value = false
        singleSelection.value = items.filter { it.isSelect.get() }.count() <= 1
    }


}
