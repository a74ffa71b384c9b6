/*
 * Wraps the server's parse call in a Result, so only cancellation leaves as an exception. The last
 * link the server parsed successfully is kept in SharedDataStore, and lastLink reads it fresh on
 * every access.
 */
package com.norbetro.srysbfq.module.water_mark

import android.app.Application
import api.ParseApi
import com.norbetro.srysbfq.data.bean.AnalysisDataResult
import com.norbetro.srysbfq.module.base.MYBaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.LogHolder
import storage.SharedDataStore

/**
 * The watermark tab's work: parsing share links through the app's server.
 */
class WaterMarkViewModel(
    application: Application,
    private val sharedDataStore: SharedDataStore
) : MYBaseViewModel(application) {
    /** The last link the server parsed, so the same clipboard link is not offered again. */
    val lastLink: String?
        get() = sharedDataStore.getString(KEY_LAST_LINK)

    /**
     * Asks the app's server for the video behind [link]. Fails with the message to show when the
     * server can't be reached or finds no video.
     */
    suspend fun parse(link: String): Result<AnalysisDataResult> = withContext(Dispatchers.IO) {
        try {
            val result = ParseApi.parse(link)
            // Both conditions are needed: code 0 with an empty url still fails, showing the
            // server's msg or "未找到视频".
            if (result.code == 0 && result.content.url.isNotEmpty()) {
                // Stored only on success, so a link that failed can be offered again from the
                // clipboard.
                sharedDataStore.putString(KEY_LAST_LINK, link)
                Result.success(result)
            } else {
                Result.failure(IllegalStateException("解析失败：${result.msg ?: "未找到视频"}"))
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the caller, such as the fragment's lifecycleScope
            // ending, stops the work instead of becoming a failure to show.
            throw e
        } catch (e: Exception) {
            LogHolder.logger.error(e)
            // The cause is kept inside the wrapper, while the user sees only the network hint.
            Result.failure(IllegalStateException("解析失败，请检查网络后重试", e))
        }
    }

    companion object {
        const val KEY_LAST_LINK = "water_mark_last_link"
    }
}
