/*
 * Builds one multi-line text of flags and stored values for the test screen, once, when the model
 * is made; the text is not refreshed later.
 */
package com.norbetro.srysbfq.module.test

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.norbetro.srysbfq.module.base.MYBaseViewModel
import com.welsalia.common.module.wechatlogin.AhzyLoginActivity
import com.welsalia.common.util.AhzyUtils
import storage.SharedDataStore

class TestViewModel(
    application: Application,
    sharedDataStore: SharedDataStore,
    bundle: Bundle
) : MYBaseViewModel(application) {
    /** The app's standing for the developer, one item a line. */
    val info = MutableLiveData<String>()

    init {
        // The old time is read before the new one is written, so the screen shows the previous
        // opening; the first opening shows "无".
        val lastOpened = sharedDataStore.getString(KEY_LAST_OPENED)
        // Stored as raw epoch milliseconds and shown unformatted.
        sharedDataStore.putString(KEY_LAST_OPENED, System.currentTimeMillis().toString())
        // Only the bundle's keys are listed, joined with ", ", and their values are not shown.
        info.value = listOf(
            "VIP: ${AhzyUtils.isVip()}",
            "免广告: ${AhzyUtils.isAdFree()}",
            "已登录: ${AhzyLoginActivity.isLoggedIn(application)}",
            "set_logo_is_open: ${AhzyUtils.isSwitchOpen("set_logo_is_open")}",
            "上次打开: ${lastOpened ?: "无"}",
            "参数: ${bundle.keySet().joinToString()}",
        ).joinToString("\n")
    }

    companion object {
        private const val KEY_LAST_OPENED = "test_last_opened"
    }
}
