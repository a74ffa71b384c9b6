/*
 * Holds state for the icon-setting screen: the selected index, an enabled flag, the reward count,
 * and two lists of nine entries in matching order. rewardCount starts from "file_reward_time" in
 * the "file" preferences, the same key RewardResultHandler writes and reloads. ConfigureLogoDialog
 * uses selectedIndex to index componentNames, disabling all of those entry components and enabling
 * only the one chosen.
 */
package com.norbetro.srysbfq.module.home_page.set_logo

import android.app.Application
import android.content.ComponentName
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.rainy.utils.AppContextHolder
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.data.bean.DialogLogo
import com.norbetro.srysbfq.module.base.MYBaseViewModel

class SetLogoViewModel(application: Application) : MYBaseViewModel(application) {
    /**
     * Starts at 0, the first entry of both lists; readers unwrap it with !!, so it must not be set
     * to null.
     */
    val selectedIndex = MutableLiveData(0)
    val isSetEnabled: MutableLiveData<Boolean>
    val rewardCount: MutableLiveData<Int>
    val componentNames: MutableList<ComponentName>
    val logoList: ArrayList<DialogLogo>
    val selectedLogo: MutableLiveData<DialogLogo>

    init {
        isSetEnabled = MutableLiveData(true)
        val sp1 = AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE)
        sp1.edit().apply()
        // Falls back to 0 when the key has never been written.
        rewardCount = MutableLiveData(sp1.getInt("file_reward_time", 0))
        // 各图标对应的启动入口
        componentNames = mutableListOf(
            ComponentName(getAppContext(), getAppContext().packageName + ".module.splash.SplashActivity0"),
            ComponentName(getAppContext(), getAppContext().packageName + ".module.splash.SplashActivity1"),
            ComponentName(getAppContext(), getAppContext().packageName + ".module.splash.SplashActivity2"),
            ComponentName(getAppContext(), getAppContext().packageName + ".module.splash.SplashActivity3"),
            ComponentName(getAppContext(), getAppContext().packageName + ".module.splash.SplashActivity4"),
            ComponentName(getAppContext(), getAppContext().packageName + ".module.splash.SplashActivity5"),
            ComponentName(getAppContext(), getAppContext().packageName + ".module.splash.SplashActivity6"),
            ComponentName(getAppContext(), getAppContext().packageName + ".module.splash.SplashActivity7"),
            ComponentName(getAppContext(), getAppContext().packageName + ".module.splash.SplashActivity8")
        )
        // Kept at the same length and order as componentNames so one index fits both.
        logoList = arrayListOf(
            DialogLogo(R.drawable.ic_launcher),
            DialogLogo(R.drawable.ic_lxyy),
            DialogLogo(R.drawable.ic_lgyy),
            DialogLogo(R.drawable.ic_mlyy1),
            DialogLogo(R.drawable.ic_fhyy),
            DialogLogo(R.drawable.ic_jxdgy),
            DialogLogo(R.drawable.ic_fhyy2),
            DialogLogo(R.drawable.ic_tfyy),
            DialogLogo(R.drawable.ic_rcyy),
        )
        // Starts as the first logo, matching the initial selectedIndex of 0.
        selectedLogo = MutableLiveData(logoList[0])
    }

}
