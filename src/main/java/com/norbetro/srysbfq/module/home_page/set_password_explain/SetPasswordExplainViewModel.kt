/*
 * Holds the entry source from the arguments bundle, plus LiveData for password state and the
 * watched-ad count. Both LiveData values start from the shared "file" preferences, which the
 * fragment and RewardUnlockAction also update.
 */
package com.norbetro.srysbfq.module.home_page.set_password_explain

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.rainy.utils.AppContextHolder
import com.norbetro.srysbfq.module.base.MYBaseViewModel

class SetPasswordExplainViewModel(
    app: Application,
    bundle: Bundle,
) : MYBaseViewModel(app) {

    /**
     * Bundle.getInt returns 0 when the key is absent.
     */
    val wherePassword = bundle.getInt("where_set_password")

    val isPasswordSet: MutableLiveData<Boolean> = MutableLiveData(
        run {
            val sharedPreferences = AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE)
            sharedPreferences.edit().apply()
            sharedPreferences.getString("file_password", "") != ""
        }
    )

    /**
     * Starts at 0 when no reward has been recorded; callers compare it against 3.
     */
    val rewardCount: MutableLiveData<Int> = MutableLiveData(
        run {
            val sharedPreferences = AppContextHolder.context.getSharedPreferences("file", 0)
            sharedPreferences.edit().apply()
            sharedPreferences.getInt("file_reward_time", 0)
        }
    )
}
