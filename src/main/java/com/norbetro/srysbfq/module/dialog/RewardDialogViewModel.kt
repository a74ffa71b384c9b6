/*
 * Holds the reward time for the reward layout, read once at construction from the "file"
 * preferences.
 */
package com.norbetro.srysbfq.module.dialog

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.rainy.utils.AppContextHolder
import com.norbetro.srysbfq.module.base.MYBaseViewModel

class RewardDialogViewModel(application: Application) : MYBaseViewModel(application){
    val rewardTime =MutableLiveData<Int>(
        AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE).run {
            edit().apply()
            // The value is -1 when the key has never been written.
            getInt("file_reward_time",-1)
        })
}
