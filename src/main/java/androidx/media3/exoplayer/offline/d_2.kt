/*
 * Runs one of several actions picked by the code n, each working on the object t supplied at
 * construction, so one Runnable class can be posted for many different targets. Each branch casts
 * t to the type its code expects, and a mismatch throws ClassCastException when run executes. The
 * branches cover a download-helper call, Room auto-close, resetting playback and audition
 * controls, dismissing progress with an error toast, requesting a column list over HTTP and
 * reporting the outcome, and draining an encoder's output into a muxer.
 */
package androidx.media3.exoplayer.offline

import android.media.MediaCodec
import android.view.View

import androidx.room.InvalidationTracker

import com.google.gson.Gson
import com.huawei.hms.audioeditor.ui.R
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioTextToSpeechPanelFragment
import com.huawei.hms.network.httpclient.ResponseBody
import com.huawei.hms.videoeditor.ai.util.sa_2
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.j_2

import analytics.AppContextHolder
import video.cut.CutColumnListResp
import video.cut.GetColumnListResp
import download.DownloadTask
import ui.listener.ExportHolder
import ai.features.HairDyeingHelper
import app.grs.GrsUrlProvider
import app.util6.MediaUtils
import ai.effects2.TimeLapseEncoder
import deviceinfo.SdkConstants
import state.GrsState
import app.trackview.AssetOverviewView
import toast.ToastUtils

import java.io.IOException
import java.net.SocketTimeoutException
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Collections

/**
 * Both fields are fixed at construction, so a given instance always runs the same branch.
 */
class d_2(
    @JvmField val t: Any,
    @JvmField val n: Int
) : Runnable {
    override fun run() {
        // Any n outside 0 to 9 falls to the else branch, which casts t to a no-argument function
        // and invokes it.
        when (n) {
            0 -> DownloadHelper.a(t as DownloadHelper)
            1 -> (t as InvalidationTracker).onAutoCloseCallback()
            2 -> {
                val fragment = (t as ExportHolder).activity
                val mediaPlayer = fragment.H
                // The player is paused and the progress bar reset to 0 only when a player exists,
                // but A is deselected in every case.
                if (mediaPlayer != null) {
                    mediaPlayer.pause()
                    fragment.x.setProgress(0)
                }
                fragment.A.setSelected(false)
            }
            3 -> {
                val fragment = (t as AudioTextToSpeechPanelFragment.d).`this$0`
                // The flag is cleared and the view redrawn only when the flag is set; after that
                // the view and g0 are hidden, and Q is shown, given the audition label and
                // enabled.
                if (fragment.R_2.t) {
                    fragment.R_2.t = false
                    fragment.R_2.invalidate()
                }
                fragment.R_2.setVisibility(View.GONE)
                fragment.g0.setVisibility(View.GONE)
                fragment.Q.setVisibility(View.VISIBLE)
                fragment.Q.setText(fragment.getResources().getString(R.string.lag_audition))
                fragment.Q.setEnabled(true)
            }
            4 -> (t as AssetOverviewView).invalidate()
            5 -> {
                val activity = (t as DownloadTask).activity
                // The progress view is reset and dismissed only when present, while the error
                // toast is shown and flushed in every case.
                if (activity.x != null) {
                    activity.x.setProgress(0)
                    activity.x.dismiss()
                }
                ToastUtils.showShort(activity, activity.getString(com.huawei.hms.videoeditorkit.sdkdemo.R.string.ai_exception))
                ToastUtils.flush()
            }
            6 -> {
                val helper = t as HairDyeingHelper
                // Without a network no request is made and 20106 is reported at once.
                if (!MediaUtils.isNetworkAvailable()) {
                    helper.reportError(20106, "no network")
                } else {
                    // errorReason holds the message for the single report after the if-chain; the
                    // branches that return early report their own message with 20103 instead.
                    var errorReason = ""
                    // The request body is one column id wrapped in a CutColumnListResp and
                    // serialized to JSON by Gson.
                    val cutColumnList = ArrayList(Collections.singleton("110000000000000033"))
                    val cutColumnListReq = CutColumnListResp()
                    cutColumnListReq.columnIds = cutColumnList
                    val requestParam = Gson().toJson(cutColumnListReq)
                    val httpClient = HairDyeingHelper.createHttpClient()
                    // The endpoint is the base URL resolved for the app context with the
                    // column-page path appended.
                    val lc = MediaUtils.buildUrl(GrsUrlProvider.getBaseUrl(AppContextHolder.getInstance().context) + "/v1/videoeditor/download/getCutColumnPage")
                    try {
                        val response = MediaUtils.newCall(httpClient, lc, MediaUtils.headers(), requestParam).execute()
                        // The response is checked in three steps: a missing response or body, a
                        // non-success status, then the code parsed from the body.
                        if (response == null || response.getBody() == null) {
                            errorReason = "request column id, response is null"
                        } else if (!response.isSuccessful()) {
                            helper.reportError(
                                20103,
                                "request column id, response is fail, " + response.getMessage()
                            )
                            return
                        } else {
                            // The body is decoded as UTF-8 and parsed by Gson twice, first as
                            // SdkConstants to read code and then, once code equals "0", as
                            // GetColumnListResp.
                            val respBody = String((response.getBody() as ResponseBody).bytes(), StandardCharsets.UTF_8)
                            val resp = Gson().fromJson(respBody, SdkConstants::class.java)
                            if (resp == null) {
                                errorReason = "request column id, response is empty"
                            } else if (!resp.code.equals("0")) {
                                helper.reportError(
                                    20103,
                                    "request column id, ret code is not 0, null"
                                )
                                return
                            } else {
                                val cutColumnListResp = Gson().fromJson(respBody, GetColumnListResp::class.java)!!
                                errorReason = "request column id, cutColumnList is empty"
                            }
                        }
                        // Reached by the null-response, empty-response and code "0" paths, and
                        // each reports 20103 with the reason set above.
                        helper.reportError(
                            20103,
                            errorReason
                        )
                    } catch (e: SocketTimeoutException) {
                        // SocketTimeoutException extends IOException, so this clause must come
                        // first for timeouts to report 20104 rather than 20103.
                        helper.reportError(20104, e.message)
                    } catch (e: IOException) {
                        helper.reportError(20103, e.message)
                    }
                }
            }
            7 -> {
                val encoder = t as TimeLapseEncoder
                // With no codec the branch does nothing, and neither latch is counted down.
                if (encoder.codec != null) {
                    try {
                        // dequeueOutputBuffer waits at most 50 microseconds, so the interrupted
                        // flag is checked again soon after each poll that finds no output.
                        while (!encoder.interrupted) {
                            val mBufferInfo = MediaCodec.BufferInfo()
                            val outputBufferIndex = encoder.codec.dequeueOutputBuffer(mBufferInfo, 50L)
                            if (outputBufferIndex >= 0) {
                                val outputBuffer = encoder.codec.getOutputBuffers()[outputBufferIndex]
                                // The sample goes to the muxer track stored in bufferIndex, which
                                // the format-change branch below sets through addTrack before it
                                // starts the muxer.
                                encoder.muxer.writeSampleData(encoder.bufferIndex, outputBuffer, mBufferInfo)
                                // Any flags containing BUFFER_FLAG_END_OF_STREAM end the loop.
                                // That buffer is written but not released.
                                if ((mBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                                    encoder.codec.releaseOutputBuffer(outputBufferIndex, false)
                                } else {
                                    encoder.doneLatch.countDown()
                                    return
                                }
                            } else if (outputBufferIndex == -2) {
                                // -2 is MediaCodec.INFO_OUTPUT_FORMAT_CHANGED, so the track is
                                // added from the new format, the muxer is started and readyLatch
                                // is released; any other negative result just loops again.
                                encoder.bufferIndex = encoder.muxer.addTrack(encoder.codec.getOutputFormat())
                                encoder.muxer.start()
                                encoder.readyLatch.countDown()
                            }
                        }
                        // Once a codec exists, doneLatch is counted down on every exit: end of
                        // stream, interruption or exception.
                        encoder.doneLatch.countDown()
                    } catch (e: Exception) {
                        // An exception from the codec or muxer ends the loop, is logged with its
                        // message, and still releases doneLatch so that waiters are not left
                        // blocked.
                        sa_2.d(GrsState.newBuilder("encoderOutputBuffer error ").append(e.message).toString())
                        encoder.doneLatch.countDown()
                    }
                }
            }
            8 -> (t as com.huawei.hms.videoeditor.sdk.c_2).d()
            9 -> {
                val callback = t as j_2.a
                com.huawei.hms.videoeditor.ui.common.view.loading.b_2.c().b()
                // The context from the enclosing instance is used both to load the string and to
                // show the toast.
                val context = callback.`this$0`.a
                ToastUtils.show(context, 0, context.getString(com.huawei.hms.videoeditorkit.sdkdemo.R.string.result_illegal))
                ToastUtils.flush()
            }
            else -> (t as Function0<Unit>).invoke()
        }
    }
}
