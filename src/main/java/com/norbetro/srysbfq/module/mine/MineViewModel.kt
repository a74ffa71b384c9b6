/*
 * Turns the sign-in and VIP checks into display words for the mine tab; they are read once at
 * creation and again on every call to refresh.
 */
package com.norbetro.srysbfq.module.mine

import android.app.Application
import android.content.pm.ApplicationInfo
import androidx.lifecycle.MutableLiveData
import com.norbetro.srysbfq.module.base.MYBaseViewModel
import com.welsalia.common.module.wechatlogin.AhzyLoginActivity
import com.welsalia.common.util.AhzyUtils

class MineViewModel(application: Application) : MYBaseViewModel(application) {
    /** Whether the user is signed in, in words. */
    val loginText = MutableLiveData<String>()

    /** Whether the user is VIP, in words. */
    val vipText = MutableLiveData<String>()

    /** The test screen's entry shows only in a debuggable build. */
    val testEntryVisible = MutableLiveData(
        (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    )

    /**
     * Filling both texts here means the layout never sees them unset, even before the fragment's
     * first onResume.
     */
    init {
        refresh()
    }

    /** Reads the sign-in and VIP state again, as after the sign-in or VIP page closes. */
    fun refresh() {
        // Both values are set synchronously through LiveData.value, so refresh must run on the
        // main thread, as the fragment's calls do.
        loginText.value = if (AhzyLoginActivity.isLoggedIn(getAppContext())) "已登录" else "未登录"
        vipText.value = if (AhzyUtils.isVip()) "VIP会员" else "未开通会员"
    }
}
