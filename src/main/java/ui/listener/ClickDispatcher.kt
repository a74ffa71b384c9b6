/*
 * Routes click events from many screens through one View.OnClickListener. The constructor stores a
 * receiver and a slot number, and onClick casts the receiver to the type that slot expects before
 * running that slot's action. The slot and the receiver must therefore be paired correctly when
 * the listener is created; otherwise the cast throws ClassCastException. The actions range from
 * closing screens and dialogs to rebuilding the text-to-speech speaker list and, in slot 11,
 * registering an exported video with the media store and opening it in a gallery app.
 */
package ui.listener

import speech.NetworkConfig
import speech.SpeakerSyncCallback
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.f_2
import com.huawei.hms.audioeditor.ui.editor.export.AudioExportActivity
import com.huawei.hms.audioeditor.ui.editor.menu.AudioEditMenuFragment
import com.huawei.hms.audioeditor.ui.editor.menu.c_2
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioTextToSpeechPanelFragment
import com.huawei.hms.network.httpclient.HttpClient
import com.huawei.hms.network.httpclient.Request
import com.huawei.hms.videoeditor.sdk.HVETimeLine
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation.fragment.AnimationPanelFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.activity.CreateFilterActivity
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.fragment.ExclusiveFilterPanelFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.CanvasBackgroundFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.ColorPickerFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.GraffitiFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.VideoPreviewFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel
import com.huawei.hms.videoeditor.ui.mediaexport.fragment.ExportSuccessFragment
import com.huawei.hms.videoeditor.ui.mediaexport.viewmodel.SettingViewModel
import com.huawei.secure.android.common.intent.SafeIntent
import com.norbetro.srysbfq.module.water_mark.analysis_video.AnalysisVideoFragment
import filter.ExclusiveFilterDialog
import dialog.Effect
import debug.DebugLog
import media.MediaStoreHelper
import app.util3.AppUtils
import log.LogUtil
import voice.SpeakerCache
import voice.SpeakerListCallback
import config.ServerConfig
import analytics.Analytics
import app.beans.SoundTrackHolder
import java.io.File
import java.io.IOException
import java.util.ArrayList

class ClickDispatcher(val _recv: Any, val slot: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any slot outside 0 to 11 falls to the else branch, which treats the receiver as an
        // AnalysisVideoFragment.
        when (slot) {
            0 -> { val _t = _recv as AudioExportActivity; _t.onBackPressed() }
            1 -> { val _t = _recv as AudioEditMenuFragment; _t.E.t("")
        _t.D.i(c_2.a_2.FIRST_MAIN)
        // 8 is the value of View.GONE.
        _t.B.visibility = 8 }
            // Slot 2 rebuilds the speaker entries. It refreshes Y and Z from the controller, fills
            // empty selections with the first entries, and then loads the list for the chosen
            // speaker.
            2 -> { val _t = _recv as AudioTextToSpeechPanelFragment; _t.D.clear()
        _t.C(null)
        _t.Y = _t.K.controller.getSpeakers()
        _t.Z = _t.K.controller.getEmotions()
        // With an empty speaker list, only a log line is written and D stays cleared.
        if (_t.Y.size < 1) {
            LogUtil.logInfo("can't get speaker list!")
        } else {
            // An empty k0 means no speaker has been chosen yet, so both k0 and n0 take the first
            // speaker; l0 and m0 likewise take the first emotion below.
            if (_t.k0 == "") {
                _t.k0 = _t.Y[0]
                _t.n0 = _t.Y[0]
            }

            if (_t.l0 == "") {
                _t.l0 = _t.Z[0]
                _t.m0 = _t.Z[0]
            }

            val list: ArrayList<*>
            // When p0 is set, a speaker-info request may be issued before the list is read.
            if (_t.p0) {
                val engine = _t.K
                val speaker = _t.k0
                val controller = engine.controller
                val cache: SpeakerCache = SpeakerCache.Holder.INSTANCE
                val syncCallback = SpeakerSyncCallback(controller, speaker)
                val currentTimeMillis = System.currentTimeMillis()
                // at most one speaker info request per 300 ms
                if (currentTimeMillis - cache.lastRequestTime > 300L) {
                    cache.lastRequestTime = currentTimeMillis
                    // When the cache already holds data, the sync callback receives result 0 at
                    // once and no network request is made.
                    if (cache.isCached) {
                        syncCallback.onResult(0)
                    } else {
                        val client: HttpClient = NetworkConfig.getHttpClient()
                        val requestCallback = SpeakerListCallback(cache, syncCallback, currentTimeMillis)
                        // The URL joins the configured host's base URL with a fixed service path.
                        val url: String = NetworkConfig.buildUrl(Analytics.toBaseUrl(ServerConfig.getInstance().host)
                                + "/v1/bravevel/gateway/ai/emotiontts/service/info")
                        val builder: Request.Builder = client.newRequest()
                        builder.url(url).method("GET")
                        // Every configured header is copied onto the request; keys and values are
                        // cast to String, so a non-String entry throws.
                        for (entry in (NetworkConfig.getHeaders() as Map<*, *>).entries) {
                            builder.addHeader(entry.key as String, entry.value as String)
                        }
                        // enqueue does not wait for the response, so the list read next comes from
                        // whatever the controller holds at that moment.
                        client.newSubmit(builder.build()).enqueue(requestCallback)
                    }
                }
                list = engine.controller.getSpeakerList(speaker)
            } else {
                list = _t.K.controller.getSpeakerList(_t.k0)
            }

            if (list.size > 0) {
                // An M of -1 means no speaker is selected. In that case the first entry is marked
                // selected and M takes its speaker id; for example, a first track with speakerId 5
                // sets M to 5.
                _t.D.addAll(AppUtils.wrapWithSelection(list, _t.M))
                if (_t.M == -1) {
                    val first: SoundTrackHolder = _t.D[0] as SoundTrackHolder
                    first.selected = true
                    val firstTrack: SoundTrackHolder = _t.D[0] as SoundTrackHolder
                    _t.M = firstTrack.track.speakerId.toInt()
                }

                _t.B(_t.D)
            }
        } }
            // Slot 3 starts CreateFilterActivity from the listener's outer fragment with
            // filterType "imitation" and request code 100; the dialog is dismissed whether or not
            // a listener is set.
            3 -> { val _t = _recv as ExclusiveFilterDialog; val listener = _t.listener
        if (listener != null) {
            val fragment: ExclusiveFilterPanelFragment = (listener as ExclusiveFilterPanelFragment.b).`this$0`
            val intent: Intent = Intent(fragment.w, CreateFilterActivity::class.java)
            intent.putExtra("filterType", "imitation")
            fragment.startActivityForResult(intent, 100)
        }
        _t.dismiss() }
            // The dialog is dismissed first, and onCancel is then called only when a callback is
            // set.
            4 -> { val _t = _recv as Effect; _t.dismiss()
        val callback = _t.callback
        if (callback != null) {
            (callback as f_2).onCancel()
        } }
            5 -> { val _t = _recv as AnimationPanelFragment; if (_t.T == 0) {
            _t.G.visibility = View.GONE
            _t.I.visibility = View.VISIBLE
        }

        _t.O.n.b("110000000000000012") }
            // The selection moves from P to T only when j0 is false.
            6 -> { val _t = _recv as CreateFilterActivity; if (!_t.j0) {
            _t.P.isSelected = false
            _t.T.isSelected = true
        } }
            7 -> { val _t = _recv as CanvasBackgroundFragment; _t.z0 = false
        _t.J()
        _t.I()
        _t.t0.progress = _t.v0
        val s0 = _t.s0
        s0.isSelected = !s0.isSelected
        _t.I.visibility = 4
        _t.t0.visibility = View.VISIBLE
        _t.K.isNestedScrollingEnabled = false
        _t.I.isNestedScrollingEnabled = false
        _t.J.isNestedScrollingEnabled = false
        _t.K() }
            8 -> { val _t = _recv as ColorPickerFragment; _t.dismiss() }
            9 -> { val _t = _recv as GraffitiFragment; val model: EditPreviewViewModel = _t.D
        // R_2 is set to true before the back press is sent to w.
        model.R_2.setValue(true)
        _t.w.onBackPressed() }
            10 -> { val _t = _recv as VideoPreviewFragment; val player: MediaPlayer? = _t.t
        // Without a player nothing happens; with one, playback pauses and v becomes visible (0 is
        // View.VISIBLE).
        if (player != null) {
            player.pause()
            _t.v.visibility = 0
        } }
            // The whole export step runs only when n is non-null; -1 is RESULT_OK, which the
            // result code 200 replaces before finish.
            11 -> { val _t = _recv as ExportSuccessFragment; val activity = _t.n
        if (activity != null) {
            activity.setResult(-1)
            val file = File(_t.E.z)
            val model: SettingViewModel = _t.E
            val context: Context? = _t.n
            var uri: Uri? = null
            // An existing content URI y is used as it is. Otherwise, given a context and a
            // non-empty path z, a new media store entry built from the file, width, height and
            // duration is inserted.
            val contentUri: Uri? = model.y
            if (contentUri != null) {
                uri = contentUri
            } else if (context != null) {
                val path: String? = model.z
                if (!TextUtils.isEmpty(path)) {
                    try {
                        val contentResolver: ContentResolver = context.contentResolver
                        val externalUri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        val outputFile = File(path)
                        val widthEditor: HuaweiVideoEditor? = model.u
                        // Without an editor, width and height are 0, and negative values are
                        // clamped by max; for example, an a of -1 gives 0.
                        val width: Int = if (widthEditor == null) 0 else Math.max(widthEditor.H.a, 0)
                        val heightEditor: HuaweiVideoEditor? = model.u
                        val height: Int = if (heightEditor == null) 0 else Math.max(heightEditor.H.b, 0)
                        val durationEditor: HuaweiVideoEditor? = model.u
                        val timeLine: HVETimeLine? = durationEditor?.r()
                        // The duration is the difference w minus v of the timeline, or 0 when
                        // there is no timeline.
                        val duration: Long = if (timeLine != null) timeLine.w - timeLine.v else 0L
                        uri = MediaStoreHelper.insert(contentResolver, externalUri,
                                SettingViewModel.i(outputFile, width, height, duration))
                    } catch (e: IOException) {
                        DebugLog.log("saveSuccess: IOException")
                    }
                }
            }

            // When the intent's source extra equals the fixed string, neither the gallery nor the
            // scanner is used.
            if ("Himovie_LocalVideo" != SafeIntent(_t.n.intent).getStringExtra("source")) {
                if (uri != null) {
                    val galleryContext: Context? = _t.n
                    if (galleryContext != null) {
                        // The view intent targets SinglePhotoActivity in the first package when
                        // that package has a launch intent, and otherwise in
                        // com.android.gallery3d.
                        val hasPhotos: Boolean = galleryContext.packageManager.getLaunchIntentForPackage("com.huawei.photos") != null
                        val viewIntent = Intent()
                        viewIntent.setAction("android.intent.action.VIEW")
                        viewIntent.setDataAndType(uri, "video/mp4")
                        viewIntent.setClassName(if (hasPhotos) "com.huawei.photos" else "com.android.gallery3d",
                                "com.huawei.gallery.app.SinglePhotoActivity")

                        try {
                            galleryContext.startActivity(viewIntent)
                        } catch (e: ActivityNotFoundException) {
                            // no gallery app to show the video
                        }
                    }
                } else {
                    // Without a URI, a media scanner broadcast for the output file asks the system
                    // to index it.
                    val scanIntent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                    scanIntent.setData(Uri.fromFile(file))
                    _t.n.sendBroadcast(scanIntent)
                }
            }

            val resultIntent = Intent()
            _t.n.setResult(200, resultIntent)
            _t.n.finish()
        } }
            else -> { val _t = _recv as AnalysisVideoFragment; val activity = _t.activity
        if (activity != null) {
            activity.finish()
        } }
        }
    }
}
