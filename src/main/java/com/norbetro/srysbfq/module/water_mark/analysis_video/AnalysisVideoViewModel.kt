/*
 * Keeps the parsed video result from the fragment's arguments, along with a reward-time counter
 * read from the private "file" SharedPreferences into LiveData when the view model is built.
 */
package com.norbetro.srysbfq.module.water_mark.analysis_video

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.norbetro.srysbfq.data.bean.AnalysisDataResult
import com.norbetro.srysbfq.module.base.MYBaseViewModel
import com.rainy.utils.AppContextHolder

class AnalysisVideoViewModel(application: Application, bundle: Bundle) : MYBaseViewModel(application) {
    /**
     * This is null when the Bundle has no entry under this key; the fragment checks for null
     * before it sets up playback.
     */
    val analysisResult = bundle.getParcelable<AnalysisDataResult>("intent_analysis_video_bean")

    val rewardTime: MutableLiveData<Int>

    init {
        val prefs: SharedPreferences = AppContextHolder.context.getSharedPreferences("file", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.apply()
        // Falls back to 0 when "file_reward_time" has never been stored.
        val time: Int  = prefs.getInt("file_reward_time", 0)
        rewardTime = MutableLiveData(time)
    }

}
