/*
 * Holds home-page state, with each LiveData seeded once at construction. The password and reward
 * count come from the "file" SharedPreferences, defaulting to "" and 0, and the logo switch comes
 * from AhzyUtils. Later writes to storage appear only when a caller sets the value, as the reward
 * handlers do for the count.
 */
package com.norbetro.srysbfq.module.home_page

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.welsalia.common.util.AhzyUtils
import com.rainy.utils.AppContextHolder
import com.norbetro.srysbfq.module.base.MYBaseViewModel

class HomePageViewModel(app: Application) : MYBaseViewModel(app) {
    val passwordLiveData: MutableLiveData<String?> =
            MutableLiveData(AppContextHolder.context.getSharedPreferences("file", Activity.MODE_PRIVATE)
                    .also { it.edit().apply() }.getString("file_password", ""))

    val rewardCountLiveData: MutableLiveData<Int?> =
            MutableLiveData(AppContextHolder.context.getSharedPreferences("file", Activity.MODE_PRIVATE)
                    .also { it.edit().apply() }.getInt("file_reward_time", 0))
    val logoOpenLiveData: MutableLiveData<Boolean?> =
            MutableLiveData(AhzyUtils.isSwitchOpen("set_logo_is_open"))
}
