/*
 * Acts as a Boolean callback that starts saving the analysed video. For false it shows a rewarded
 * ad and does the save work in the ad's callback; for true it does the same work at once. Both
 * paths build a WMFileEntity from the owner view model's analysis result, attach the video data as
 * JSON and hand the entity to requestSavePermission.
 */
package com.norbetro.srysbfq.module.water_mark.analysis_video

import com.google.gson.Gson
import com.norbetro.srysbfq.db.entity.WMFileEntity
import toast.ToastUtils
import logging.LogHolder
import java.text.SimpleDateFormat
import java.util.Date

class RewardResultHandler(private val owner: AnalysisVideoFragment) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // p1 must be a non-null Boolean, because any other value makes this cast throw.
        if (!(p1 as Boolean)) {

            owner.showRewardAd("water_save_reward"){
                LogHolder.logger.log("AnalysisVideoFragment-gotovip1 -> onClickSaveVideo" + owner.viewModel.rewardTime.value)
                val title = owner.viewModel.analysisResult!!.content.title
                // The title is passed as both the title and the user argument.
                val user = owner.viewModel.analysisResult!!.content.title
                val fileUrl = owner.viewModel.analysisResult!!.content.url
                val now = System.currentTimeMillis()
                val date = Date(now)
                val result = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)
                // Status 0 sends requestSavePermission into saveVideo; the path is empty and the
                // timestamp uses the "yyyy-MM-dd HH:mm:ss" pattern in the default locale.
                val wmFileEntity = WMFileEntity(
                    title,
                    user,
                    fileUrl,
                    "",
                    result,
                    0,
                    1001
                )
                wmFileEntity.videoJson = Gson().toJson(owner.viewModel.analysisResult!!.content.video)
                owner.requestSavePermission(wmFileEntity)
                // The toast appears right after the permission request is made, before permission
                // is granted or any download finishes.
                ToastUtils.showToast(owner, "已保存到手机")
            }
        } else {
            LogHolder.logger.log("AnalysisVideoFragment2 -> onClickSaveVideo")
            val title = owner.viewModel.analysisResult!!.content.title
            val user = owner.viewModel.analysisResult!!.content.title
            val fileUrl = owner.viewModel.analysisResult!!.content.url
            val now = System.currentTimeMillis()
            val date = Date(now)
            val result = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)
            // Built in the same way as the ad branch, so both paths give requestSavePermission an
            // identical entity with status 0.
            val wmFileEntity = WMFileEntity(
                title,
                user,
                fileUrl,
                "",
                result,
                0,
                1001
            )
            wmFileEntity.videoJson = Gson().toJson(owner.viewModel.analysisResult!!.content.video)
            owner.requestSavePermission(wmFileEntity)
            ToastUtils.showToast(owner, "已保存到手机")
        }
    }
}
