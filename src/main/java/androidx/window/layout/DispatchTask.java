/*
 * Runs one of several unrelated jobs, chosen by the `kind` code passed to the constructor, with
 * `target` and `arg` cast to the types that branch expects. Kinds 0 to 2 forward a single value: a
 * window layout to its callback wrapper, a queued entry's two values to its queue, and a format
 * change to a listener. Kind 3 builds an ordered map of device, app and call details for an
 * analytics record, initializing the event sender lazily through a looked-up service URL, and
 * sends it. Kind 4 waits for audio files to load, then either imports them into the timeline or
 * resets and reloads the project, and finally recomputes the zoom level. Kind 5 validates export
 * settings and renders the timeline in 40-step frames to an encoder on a writer executor; any
 * other kind applies a segmentation mask to a bitmap and shows the result.
 */
package androidx.window.layout;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.concurrent.futures.StringHelper;
import androidx.core.graphics.PathChecker;
import androidx.core.widget.UiTask;
import androidx.media3.exoplayer.analytics.AnalyticsTask;

import app.util5.BackgroundRunner;
import app.util5.ReflectionHelper;

import app.AppHolder;
import app.AppSettings;

import app.audio.AudioEngine;
import app.audio.AudioPackage;
import app.audio.PcmChunk;

import cache.CacheManager;

import com.welsalia.common.StringUtils2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmTaskQueue;
import com.google.common.math.SdkUtils;
import com.huawei.hms.audioeditor.HAEEditorLibraryApplication;
import com.huawei.hms.audioeditor.sdk.CompileCallback;
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.sdk.StateMachine;
import com.huawei.hms.audioeditor.sdk.asset.AudioAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.engine.audio.HmcAudioEncoder;
import com.huawei.hms.audioeditor.sdk.engine.audio.SampleFormat;
import com.huawei.hms.audioeditor.sdk.lane.AudioLane;
import com.huawei.hms.audioeditor.sdk.lane.HAELane;
import com.huawei.hms.audioeditor.sdk.util.FileUtil;
import com.huawei.hms.audioeditor.ui.api.AudioInfo;
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity;
import com.huawei.hms.audioeditor.ui.editor.export.AudioExportActivity;
import com.huawei.hms.audioeditor.ui.viewmodel.BraveVelViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.ai.ObjectSegActivity;

import app.util3.AppUtils;

import event.report.Event10001Info;
import event.report.Event10004Info;

import export.ErrorRunnable;
import export.ProgressTask;

import analytics.Analytics;

import ha.HaEventSender;

import json.JsonParser;

import lane.LaneProvider;

import loader.AudioLoader;

import locale.ToastBuilder;

import log.LogUtil;

import media.FormatSink;

import model.Project;

import objectseg.SegmentationHost;

import platform.VersionInfo;

import playback.Playable;

import projects.ProjectManager;

import app.volume.AudioVolumeRange;

import app.model.base.RecordBase;

import reporting.ReportParams;
import reporting.ReportSender;

import ai.features.SegmentationCallback;

import timeline.AudioClip;
import timeline.ReportSwitch;

import track.TrackItem;

import app.util.CommonUtils;

import writer.AudioWriter;
import writer.EncodeTask;
import writer.FinishTask;
import writer.WriterExecutor;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; 0 to 5 each have a case, and every other value falls to the
     * default branch, which treats target as a segmentation listener.
     */
    public final int kind;
    /**
     * Target is the object acted on and arg is its payload; their types depend on kind, so a
     * mismatched pair fails with a ClassCastException at the cast inside run.
     */
    public final Object target, arg;

    @Override
    public final void run() {
        int i = this.kind;
        // Stays null unless the kind 4 import appends at least one asset; it ends up holding the
        // last asset appended and is then selected in the view model.
        AudioAsset audioAsset = null;
        // Used only by the default branch; it stays null unless both the masked bitmap and the
        // activity's original bitmap exist, and it is stored even when null.
        Bitmap bitmap = null;
        switch (i) {
            case 0:
                // The static notifyCallback receives both the wrapper and the new layout, so
                // nothing here is held after the call.
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.notifyCallback((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper)
                                this.target,
                        (WindowLayoutInfo) this.arg);
                return;

            case 1: {
                // The entry carries two values that are unpacked and handed to the queue passed as
                // arg.
                DrmTaskQueue.Entry item = (DrmTaskQueue.Entry) this.target;
                ((DrmTaskQueue) this.arg).process(item.first, item.second);
                return;
            }

            case 2: {
                FormatSink.EventDispatcher dispatcher = (FormatSink.EventDispatcher) this.target;
                Format format = (Format) this.arg;
                // Calling getClass dereferences the dispatcher, so a null dispatcher throws a
                // NullPointerException here before the listener field is read.
                dispatcher.getClass();
                int sdkInt = VersionInfo.sdkInt;
                dispatcher.listener.onInputFormatChanged(format);
                return;
            }

            case 3: {
                BackgroundRunner backgroundRunner = (BackgroundRunner) this.target;
                RecordBase record = (RecordBase) this.arg;
                backgroundRunner.getClass();
                // This application context is used both for the one-time sender initialization and
                // later for the operator, network and version lookups.
                Context applicationContext = AppHolder.getInstance().context.getApplicationContext();
                String versionName = "";
                boolean initialized;
                // The started flag makes initialization happen once per BackgroundRunner; once
                // set, later records skip straight to building and sending.
                if (!backgroundRunner.started) {
                    // The analytics client is created on first need, so the URL lookup below never
                    // runs against a null client.
                    if (Analytics.grsClient == null) {
                        Analytics.init(applicationContext);
                    }
                    // The lookup is synchronous and blocks this thread; its result is the endpoint
                    // handed to HaEventSender.init.
                    String synGetGrsUrl = Analytics.grsClient.synGetGrsUrl("com.huawei.cloud.hms.audioeditorkit", "WelmeRioUrlNew");
                    if (!TextUtils.isEmpty(synGetGrsUrl)) {
                        int logLevel = LogUtil.logLevel;
                    } else {
                        // A blank lookup result is logged with the server country and normalized
                        // to an empty string, so the next check treats null and empty alike.
                        LogUtil.logInfo(CommonUtils.toStringBuilder("getBusinessUrl grs get welmerio url is empty, countryCode=").append(Analytics.grsOptions.getSerCountry()).toString());
                        synGetGrsUrl = "";
                    }
                    // With no URL the record is not sent at all; initialized stays false and the
                    // method returns at the check below.
                    if (TextUtils.isEmpty(synGetGrsUrl)) {
                        LogUtil.logInfo("initlizeHaSdk grs get url is empty!");
                        initialized = false;
                    } else {
                        backgroundRunner.started = true;
                        // The context is checked again here, so initialization is attempted only
                        // when both the context and the URL are present.
                        if (applicationContext != null && !TextUtils.isEmpty(synGetGrsUrl)) {
                            String appId = AppHolder.getInstance().settings.appId;
                            HaEventSender.init(applicationContext.getApplicationContext(), synGetGrsUrl, appId);
                            LogUtil.logWarn("WelmerioLogExecutor executeInitialize init success");
                            initialized = true;
                        } else {
                            LogUtil.logInfo("WelmerioLogExecutor executeInitialize failed, context or haServiceUrls is empty.");
                            initialized = false;
                        }
                    }
                } else {
                    initialized = true;
                }
                // A failed initialization drops this record; nothing is queued for a later retry.
                if (!initialized) {
                    LogUtil.logInfo("HA initializ fail!");
                    return;
                }
                // The record's type becomes the event type passed to the sender; the value 99999
                // is handled specially before sending.
                int type = record.getType();
                AppHolder holder = AppHolder.getInstance();
                Context context = holder.context;
                Bundle bundle = new Bundle();
                AppSettings appSettings = holder.settings;
                // Without settings the bundle holds only the version key, so appid, appName and
                // countryCode read back as null and the package name falls back to the context's
                // own.
                if (appSettings != null) {
                    bundle.putString("appid", appSettings.appId);
                    String appName;
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        // The label comes from the installed package's application info; any
                        // lookup or resource failure leaves appName empty instead of aborting the
                        // report.
                        appName = packageManager.getPackageInfo(context.getPackageName(), 16384).applicationInfo
                                .loadLabel(packageManager).toString();
                    } catch (PackageManager.NameNotFoundException e) {
                        LogUtil.logInfo("PackageManager NameNotFoundException");
                        appName = "";
                    } catch (Resources.NotFoundException e) {
                        LogUtil.logInfo("Resources NotFoundException");
                        appName = "";
                    } catch (Exception e) {
                        LogUtil.logInfo("readManifest Exception");
                        appName = "";
                    }
                    bundle.putString("appName", appName);
                    bundle.putString("packageName", appSettings.packageName);
                    // The value stored here is overwritten a few lines below by a fixed version
                    // string, so the settings version never reaches the report.
                    bundle.putString("com.huawei.hms.client.service.name:ml-computer-vision", appSettings.version);
                    bundle.putBoolean("openHa", appSettings.openHa);
                    // The country code is whatever the ToastBuilder built from this context holds
                    // in its value field.
                    bundle.putString("countryCode", (String) new ToastBuilder(context).value);
                } else {
                    LogUtil.logDebug("APP setting is null.");
                }
                bundle.putString("com.huawei.hms.client.service.name:ml-computer-vision", "1.5.0.301");
                // An empty or missing package name, for example when settings were null, is
                // replaced by the application context's package name.
                String string = bundle.getString("packageName");
                if (string == null || string.equals("")) {
                    LogUtil.logDebug("packageName from bundle is null.");
                    string = applicationContext.getPackageName();
                }
                String string2 = bundle.getString("appid");
                String string3 = bundle.getString("com.huawei.hms.client.service.name:ml-computer-vision");
                String string4 = bundle.getString("appName");
                bundle.getBoolean("openHa");
                String string5 = bundle.getString("countryCode");
                // LinkedHashMap keeps insertion order, so the fields reach the sender in the order
                // they are put below.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                linkedHashMap.put("package", string);
                linkedHashMap.put("appid", string2);
                linkedHashMap.put("appName", string4);
                linkedHashMap.put("version", string3);
                linkedHashMap.put("service", "BraveVelKit");
                Context operatorContext = applicationContext.getApplicationContext();
                // An absent application context gives an empty operator; otherwise the
                // TelephonyManager network operator string is used.
                linkedHashMap.put("operator", operatorContext == null ? "" : ((TelephonyManager) operatorContext.getSystemService("phone")).getNetworkOperator());
                Context networkContext = applicationContext.getApplicationContext();
                String networkType = "";
                if (networkContext != null) {
                    boolean failed = false;
                    String failure = null;
                    // A result other than 0 means the permission is not granted; networkType then
                    // stays empty and only the reason is logged.
                    if (networkContext.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", networkContext.getPackageName()) != 0) {
                        failed = true;
                        failure = "need permission ACCESS_NETWORK_STATE";
                    } else {
                        try {
                            NetworkInfo activeNetworkInfo = ((ConnectivityManager) networkContext.getSystemService("connectivity")).getActiveNetworkInfo();
                            // Type 1 is reported as wifi and type 0 is classified further by
                            // telephony network type; any other type, or no active network, leaves
                            // networkType empty.
                            if (activeNetworkInfo != null && activeNetworkInfo.getType() == 1) {
                                networkType = "wifi";
                            } else if (activeNetworkInfo != null && activeNetworkInfo.getType() == 0) {
                                String subtypeName = activeNetworkInfo.getSubtypeName();
                                // Codes are grouped into generations; for example code 13 yields
                                // "4G" and code 3 yields "3G", while unlisted codes keep the
                                // connection's subtype name.
                                switch (((TelephonyManager) networkContext.getSystemService("phone")).getNetworkType()) {
                                    case 1:
                                    case 2:
                                    case 4:
                                    case 7:
                                    case 11:
                                        subtypeName = "2G";
                                        break;
                                    case 3:
                                    case 5:
                                    case 6:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        subtypeName = "3G";
                                        break;
                                    case 13:
                                        subtypeName = "4G";
                                        break;
                                    default:
                                        // unknown network types are reported by their subtype name unless it is a known 3G standard
                                        if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA")
                                                || subtypeName.equalsIgnoreCase("CDMA2000")) {
                                            subtypeName = "3G";
                                        }
                                        break;
                                }
                                // networkType is assigned only after the switch completes, so an
                                // exception thrown while classifying leaves it empty.
                                networkType = subtypeName;
                            }
                        } catch (Exception e) {
                            failed = true;
                            failure = e.getMessage();
                        }
                    }
                    // The reason is logged once here, whether the permission was missing or the
                    // lookup threw.
                    if (failed) {
                        LogUtil.logInfo(failure);
                    }
                }
                linkedHashMap.put("networkType", networkType);
                linkedHashMap.put("country", string5);
                linkedHashMap.put("model", Build.MODEL);
                // Both ROM properties are read by reflection, so the map holds whatever
                // ReflectionHelper returns when a property is absent on the device.
                linkedHashMap.put("EMUIVersion", ReflectionHelper.reflectGet("android.os.SystemProperties", "ro.build.version.emui"));
                linkedHashMap.put("romVersion", ReflectionHelper.reflectGet("com.huawei.android.os.SystemPropertiesEx", "ro.huawei.build.display.id"));
                linkedHashMap.put("androidVersion", Build.VERSION.RELEASE);
                linkedHashMap.put("deviceCategory", "phone");
                // The cost is the record's own span; for example startTime 1000 and endTime 1250
                // give "250".
                linkedHashMap.put("costTime", String.valueOf(record.endTime - record.startTime));
                linkedHashMap.put("callTime", String.valueOf(System.currentTimeMillis()));
                Context versionContext = applicationContext.getApplicationContext();
                // Only a missing package is caught here, and it leaves versionName as the empty
                // string it started with.
                try {
                    versionName = versionContext.getPackageManager()
                            .getPackageInfo(versionContext.getPackageName(), 16384).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.getMessage();
                    int logLevel = LogUtil.logLevel;
                }
                linkedHashMap.put("cpAppVersion", versionName);
                linkedHashMap.put("statusCode", String.valueOf(record.statusCode));
                linkedHashMap.put("result", record.result);
                linkedHashMap.put("apiName", record.apiName);
                linkedHashMap.put("module", record.module);
                linkedHashMap.put("interfaceType", record.interfaceType);
                linkedHashMap.put("sdkName", "BraveVelKit");
                linkedHashMap.put("isFullSdk", "Y");
                // Extras are added to a copy, so the base map built above stays unchanged.
                LinkedHashMap linkedHashMap2 = new LinkedHashMap(linkedHashMap);
                // When extras exist they are copied and serialized to JSON, then nested as one
                // string value under the "ext" key.
                if (record.extraParams() != null) {
                    LinkedHashMap params = record.extraParams();
                    LinkedHashMap linkedHashMap3 = new LinkedHashMap(params);
                    new HashMap<>();
                    linkedHashMap2.put("ext", JsonParser.toJson(linkedHashMap3));
                }
                linkedHashMap2.toString();
                int logLevel = LogUtil.logLevel;
                // If the sender is not ready the fully built map is discarded without a log entry.
                if (HaEventSender.isReady()) {
                    // Type 99999 sends the same map twice, first as type 0 and then as type 1;
                    // every send is followed by a flush.
                    if (99999 == type) {
                        HaEventSender.onEvent(linkedHashMap2, "60000", 0);
                        type = 1;
                    }
                    HaEventSender.onEvent(linkedHashMap2, "60000", type);
                    HaEventSender.flush();
                }
                return;
            }

            case 4: {
                AudioClipsActivity audioClipsActivity = (AudioClipsActivity) this.target;
                // The list holds the files to load before import; its size sizes the latch.
                List<AudioInfo> list = (List) this.arg;
                int requestCode = AudioClipsActivity.REQUEST_CODE;
                audioClipsActivity.getClass();
                int size = list.size();
                // The latch is stored on the activity and counts down from the list size; with an
                // empty list the count is 0 and await returns at once.
                CountDownLatch latch = audioClipsActivity.loadLatch = new CountDownLatch(size);
                AudioLoader.Holder.INSTANCE.load(list, latch);
                try {
                    // await blocks the current thread until the latch reaches zero; only after
                    // that is the UiTask posted to the UI thread.
                    audioClipsActivity.loadLatch.await();
                    LogUtil.logWarn("all the audio data load complete");
                    audioClipsActivity.runOnUiThread(new UiTask(audioClipsActivity, 2));
                } catch (InterruptedException e) {
                    LogUtil.logInfo("got exception " + e.getMessage());
                }
                // Without an application context the activity is treated as gone and nothing else
                // is done.
                if (audioClipsActivity.getApplicationContext() == null) {
                    return;
                }
                // A non-null audioInfos list means import; a null list means reset the lanes and
                // reload the project.
                if (audioClipsActivity.audioInfos != null) {
                    // The import count is capped by both the activity maximum and the space left
                    // under 100 lanes; for example maxCount 10 with 95 lanes allows 5, and more
                    // than 100 lanes makes the cap negative so nothing is imported.
                    int min = Math.min(audioClipsActivity.getMaxCount(), 100 - audioClipsActivity.viewModel.getAudioLanes().size());
                    for (int index = 0; index < audioClipsActivity.audioInfos.size() && index < min; index++) {
                        AudioInfo audioInfo = audioClipsActivity.audioInfos.get(index);
                        String path = audioInfo.path;
                        String rootPath = FileUtil.rootPath;
                        FileNameMap fileNameMap = URLConnection.getFileNameMap();
                        String contentType;
                        // The MIME type is guessed from the file name only; a name such as "a.mp3"
                        // passes when the map reports an audio type, while an unknown extension
                        // gives null and the file is skipped without a log.
                        boolean isMedia = !TextUtils.isEmpty(path)
                                && (contentType = fileNameMap.getContentTypeFor(path)) != null
                                && !contentType.isEmpty()
                                && (contentType.contains("video/") || contentType.contains("audio/"));
                        if (isMedia) {
                            // Each file is appended at the timeline's current time, so all files
                            // imported in one batch start at the same position.
                            AudioAsset q = LaneProvider.Holder.INSTANCE.getLane().appendAudio(audioClipsActivity.timeline.currentTime, audioInfo.path);
                            // A null asset, or one whose file is missing, shows the failure task
                            // on the UI thread and moves on to the next file.
                            if (q == null || !new File(q.path).exists()) {
                                audioClipsActivity.runOnUiThread(new AnalyticsTask(audioClipsActivity, 1));
                                LogUtil.logInfo("append to timeline failed");
                            } else {
                                q.audioName = audioInfo.name;
                                Event10001Info event10001Info = new Event10001Info();
                                event10001Info.audioFormat = FileUtil.getFormat(audioInfo.path);
                                AudioEngine audioEngine = q.engine;
                                int sampleRate;
                                // Each engine property is read under the engine's own lock, and a
                                // missing engine reports 0 for rate, channels and bit depth.
                                if (audioEngine != null) {
                                    synchronized (audioEngine) {
                                        sampleRate = audioEngine.sampleRate;
                                    }
                                } else {
                                    sampleRate = 0;
                                }
                                event10001Info.sampleRate = sampleRate;
                                AudioEngine audioEngine2 = q.engine;
                                int channels;
                                if (audioEngine2 != null) {
                                    synchronized (audioEngine2) {
                                        channels = audioEngine2.channels;
                                    }
                                } else {
                                    channels = 0;
                                }
                                event10001Info.channelCount = channels;
                                AudioEngine audioEngine3 = q.engine;
                                int bitDepth;
                                if (audioEngine3 != null) {
                                    synchronized (audioEngine3) {
                                        bitDepth = audioEngine3.bitDepth;
                                    }
                                } else {
                                    bitDepth = 0;
                                }
                                event10001Info.bitDepth = bitDepth;
                                // resultDetail is "0", which makes the statusCode computed below
                                // come out as 0.
                                event10001Info.resultDetail = "0";
                                // The import report is built only while ReportSwitch is not
                                // disabled; the asset is kept either way.
                                if (!ReportSwitch.disabled) {
                                    ReportParams reportParams = new ReportParams();
                                    reportParams.audioFormat = event10001Info.audioFormat;
                                    reportParams.channelCount = event10001Info.channelCount;
                                    reportParams.sampleRate = event10001Info.sampleRate;
                                    reportParams.bitDepth = event10001Info.bitDepth;
                                    reportParams.apiName = "importAudio";
                                    reportParams.setResult(event10001Info.getResultDetailOrZero());
                                    // statusCode is 1 whenever the result detail differs from "0",
                                    // and 0 otherwise.
                                    reportParams.statusCode = !"0".equals(event10001Info.getResultDetailOrZero()) ? 1 : 0;
                                    reportParams.module = "ImportAudio";
                                    reportParams.interfaceType = "base";
                                    BackgroundRunner.instance.report(reportParams);
                                }
                                audioAsset = q;
                            }
                        }
                    }
                    // Only the last successfully appended asset is selected, and the view is
                    // refreshed once for the whole batch.
                    if (audioAsset != null) {
                        audioClipsActivity.viewModel.selectAsset(audioAsset.uuid);
                        audioClipsActivity.viewModel.refresh(1);
                    }
                } else {
                    // The reset releases every Playable asset and clears each lane's assets before
                    // the lane itself is reset.
                    List<AudioLane> lanes = audioClipsActivity.timeline.getLanes();
                    for (AudioLane audioLane : lanes) {
                        CopyOnWriteArrayList<HAEAsset> copyOnWriteArrayList = audioLane.assets;
                        for (HAEAsset next : copyOnWriteArrayList) {
                            if (next instanceof Playable) {
                                ((Playable) next).release();
                            }
                        }
                        copyOnWriteArrayList.clear();
                        audioLane.reset();
                    }
                    Iterator it2 = Collections.unmodifiableList(audioClipsActivity.timeline.tracks).iterator();
                    if (it2.hasNext()) {
                        ((TrackItem) it2.next()).getClass();
                        throw null;
                    }
                    Iterator<AudioLane> it3 = lanes.iterator();
                    while (it3.hasNext()) {
                        HAELane lane = it3.next();
                        AudioClip timeline = audioClipsActivity.timeline;
                        int laneIndex = lane.index;
                        CopyOnWriteArrayList timelineLanes = timeline.lanes;
                        // A lane index outside the timeline's lane list is logged and skipped
                        // rather than thrown.
                        if (laneIndex < timelineLanes.size() && laneIndex >= 0) {
                            ((AudioLane) timelineLanes.get(laneIndex)).release();
                            // After each removal the timeline is refreshed and audio lane
                            // listeners are notified.
                            timelineLanes.remove(laneIndex);
                            timeline.refresh();
                            timeline.notifyLaneChanged(HAELane.HAELaneType.AUDIO);
                            continue;
                        }
                        StringUtils2.logValue("removeAudioLane invalid index: ", laneIndex);
                    }
                    HuaweiAudioEditor editor = audioClipsActivity.editor;
                    String projectId = audioClipsActivity.projectId;
                    editor.getClass();
                    // The project is reloaded by id and the editor seeks to 0, then the wave and
                    // audio caches are cleared so they are not reused for the reloaded project.
                    Project project = ProjectManager.Holder.INSTANCE.loadProject(projectId);
                    audioClipsActivity.editor.setProject(project);
                    audioClipsActivity.editor.seekTo(0L);
                    CacheManager cacheManager = CacheManager.Holder.INSTANCE;
                    cacheManager.waveCache.clear();
                    cacheManager.audioCache.clear();
                }
                // The zoom level is derived from the shortest asset across all lanes; null lanes
                // and null assets are skipped.
                BraveVelViewModel braveVelViewModel = audioClipsActivity.viewModel;
                AudioClip viewModelTimeline = braveVelViewModel.timeline;
                if (viewModelTimeline != null) {
                    // With no assets the shortest span stays at Long.MAX_VALUE, so the search
                    // below runs past 9 and is clamped to 9.
                    long shortest = Long.MAX_VALUE;
                    Iterator<AudioLane> it4 = viewModelTimeline.getLanes().iterator();
                    while (it4.hasNext()) {
                        HAELane next2 = it4.next();
                        if (next2 == null) {
                            continue;
                        }
                        for (HAEAsset next3 : (CopyOnWriteArrayList<HAEAsset>) next2.assets) {
                            if (next3 == null) {
                                continue;
                            }
                            long duration = next3.endTime - next3.startTime;
                            if (duration < shortest) {
                                shortest = duration;
                            }
                        }
                    }
                    Context context5 = HAEEditorLibraryApplication.getContext();
                    int level;
                    if (context5 != null) {
                        int screenWidth = AppUtils.getScreenWidth(context5);
                        float dpPx = AppUtils.dpToPx(70.0f);
                        // pick the first zoom level whose span exceeds the shortest asset, capped at 9
                        level = 1;
                        // Each level's span is timeoutForLevel(level) times screen width over 70
                        // dp in pixels; for example width 1080 and 210 pixels give a factor of
                        // about 5.14, and the loop stops at the first level whose span exceeds the
                        // shortest asset.
                        while (level <= 9 && (long) (SdkUtils.timeoutForLevel(level) * ((double) screenWidth / dpPx)) <= shortest) {
                            level++;
                        }
                        if (level > 9) {
                            level = 9;
                        }
                    } else {
                        // With no library context the level defaults to 1.
                        level = 1;
                    }
                    // postValue is used, so this update is safe to post from the background thread
                    // this branch runs on.
                    braveVelViewModel.zoomLevel.postValue(Integer.valueOf(level));
                }
                // Both refreshes run after either the import or the reset path.
                audioClipsActivity.viewModel.updateTimeline();
                audioClipsActivity.viewModel.updateLanes();
                return;
            }

            case 5: {
                AudioExportActivity audioExportActivity = (AudioExportActivity) this.target;
                AudioVolumeRange audioProperty = (AudioVolumeRange) this.arg;
                // The export acts on the shared editor singleton, not on an editor owned by the
                // export activity.
                HuaweiAudioEditor huaweiBraveVel = HuaweiAudioEditor.instance;
                String outputPath = audioExportActivity.outputPath;
                huaweiBraveVel.getClass();
                int logLevel = LogUtil.logLevel;
                // Clearing cancelled first keeps an earlier cancellation from stopping this
                // export; the render loop checks it before every frame.
                huaweiBraveVel.cancelled = false;
                // The callback is captured before validation, and each validation failure below is
                // reported through it once the checks finish.
                HuaweiAudioEditor.ExportCallback callback = huaweiBraveVel.exportCallback;
                String message;
                int errorCode;
                // Each failed check sets a message and an error code, then falls through to the
                // error report at the end of this case.
                if (TextUtils.isEmpty(outputPath) || outputPath.lastIndexOf("/") == -1) {
                    message = "Invalid output file path.";
                    errorCode = 2004;
                } else {
                    String directory = outputPath.substring(0, outputPath.lastIndexOf("/"));
                    // The last dot may lie in the directory part; for example "/a.b/out" yields
                    // the suffix ".b/out", which is rejected as an unsupported format.
                    int lastIndexOf = outputPath.lastIndexOf(".");
                    if (!PathChecker.isValidDirectory(directory)) {
                        message = "Invalid output file path.";
                        errorCode = 2004;
                    } else if (lastIndexOf == -1) {
                        message = "Invalid output file path.";
                        errorCode = 2004;
                    } else {
                        String suffix = outputPath.substring(lastIndexOf);
                        // The suffix comparison ignores case, so ".MP3" and ".Flac" are accepted.
                        if (!".mp3".equalsIgnoreCase(suffix) && !".wav".equalsIgnoreCase(suffix) && !".flac".equalsIgnoreCase(suffix)) {
                            message = "The format is not supported.";
                            errorCode = 1009;
                        } else {
                            // The probe name is the current millisecond count plus the target
                            // suffix, for example "<millis>.wav" inside the target directory.
                            String probeName = System.currentTimeMillis() + suffix;
                            String rootPath = FileUtil.rootPath;
                            // a throwaway file shows whether the target directory is writable
                            File file = new File(directory, probeName);
                            boolean created = false;
                            try {
                                // created is also false when the probe file already exists; the
                                // probe is deleted either way.
                                created = file.createNewFile();
                                file.delete();
                            } catch (IOException e) {
                                LogUtil.logInfo("no StoragePermission!");
                            }
                            if (!created) {
                                LogUtil.logInfo("no StoragePermission!");
                                message = "file permission error.";
                                errorCode = 2002;
                            } else if (audioProperty == null) {
                                LogUtil.logInfo("export audioProperty mustn't be null!");
                                message = "audioProperty mustn't be null!";
                                errorCode = 1004;
                            } else {
                                int encodeFormat = audioProperty.start;
                                // Code 65536 requires ".wav", 86017 requires ".mp3" and 86028
                                // requires ".flac"; any other code passes this check whatever the
                                // suffix.
                                if (encodeFormat != 65536
                                        ? encodeFormat != 86017 ? encodeFormat == 86028 && !".flac".equalsIgnoreCase(suffix)
                                        : !".mp3".equalsIgnoreCase(suffix) : !".wav".equalsIgnoreCase(suffix)) {
                                    message = "The suffix does not match the encoding format!";
                                    errorCode = 1011;
                                } else if (audioProperty.end != 44100 && audioProperty.end != 48000) {
                                    LogUtil.logInfo("sampleRate not support!");
                                    message = "sampleRate not support!";
                                    errorCode = 1003;
                                } else if (audioProperty.step != 2) {
                                    LogUtil.logInfo("channels count not support!");
                                    message = "channels not support!";
                                    errorCode = 1002;
                                } else if (TextUtils.isEmpty(outputPath)) {
                                    LogUtil.logInfo("inAudioPath mustn't be null!");
                                    message = "The path cannot be empty.";
                                    errorCode = 2003;
                                } else {
                                    Event10004Info event10004Info = new Event10004Info();
                                    event10004Info.startTime = System.currentTimeMillis();
                                    event10004Info.audioFormat = FileUtil.getFormat(outputPath);
                                    // In the STOP state the export ends with result "90000"
                                    // reported and no callback to the activity.
                                    HuaweiAudioEditor.State state = huaweiBraveVel.stateMachine.state;
                                    if (state == HuaweiAudioEditor.State.STOP) {
                                        LogUtil.logDebug("compileTimeLine: the engine is in the stop state");
                                        event10004Info.endTime = System.currentTimeMillis();
                                        event10004Info.resultDetail = "90000";
                                        ReportSender.send(event10004Info, false);
                                        return;
                                    }
                                    HuaweiAudioEditor.State idle = HuaweiAudioEditor.State.IDLE;
                                    // Any other non-idle state is stopped first, and only an idle
                                    // machine moves to COMPILE.
                                    if (state != idle) {
                                        huaweiBraveVel.stop();
                                    }
                                    StateMachine stateMachine = huaweiBraveVel.stateMachine;
                                    if (stateMachine.state == idle) {
                                        stateMachine.state = HuaweiAudioEditor.State.COMPILE;
                                    }
                                    // The starting position is saved for CompileCallback before
                                    // the render loop moves currentTime to 0 and then to the end.
                                    long startPosition = huaweiBraveVel.timeline.currentTime;
                                    AudioWriter.Config config = new AudioWriter.Config();
                                    config.path = outputPath;
                                    AudioClip editorTimeline = huaweiBraveVel.timeline;
                                    // The timeline span becomes the writer duration and is
                                    // multiplied by 1000 before the writer gets the config; for
                                    // example a span of 5000 becomes 5000000.
                                    config.duration = editorTimeline != null ? editorTimeline.endTime - editorTimeline.startTime : 0L;
                                    config.callback = new CompileCallback(huaweiBraveVel, outputPath, startPosition, event10004Info);
                                    AudioWriter audioWriter = new AudioWriter();
                                    config.duration *= 1000L;
                                    audioWriter.config = config;
                                    huaweiBraveVel.audioWriter = audioWriter;
                                    try {
                                        // The encoder takes the path, the format code from start,
                                        // 16-bit samples, the sample rate from end and the channel
                                        // count from step.
                                        audioWriter.encoder = HmcAudioEncoder.create(config.path, audioProperty.start, SampleFormat.HMC_SAMPLE_FMT_S16, audioProperty.end, audioProperty.step);
                                        String writerPath = audioWriter.config.path;
                                        File file2 = new File(writerPath);
                                        // mkdirs returns false when the folders already exist,
                                        // which is what gets logged; deleteOnExit registers the
                                        // output for deletion when the JVM exits.
                                        LogUtil.logWarn("createParentFolderAndDeleteExits, mkdirs: " + file2.getParentFile().mkdirs());
                                        file2.deleteOnExit();
                                        String str25 = audioWriter.config.path;
                                        ThreadPoolExecutor threadPoolExecutor = WriterExecutor.executor;
                                        WriterExecutor writerExecutor = WriterExecutor.Holder.INSTANCE;
                                        EncodeTask encodeTask = new EncodeTask(audioWriter);
                                        writerExecutor.getClass();
                                        ThreadPoolExecutor executor = WriterExecutor.executor;
                                        // The encode task is submitted only when the shared
                                        // executor exists.
                                        if (executor != null) {
                                            executor.execute(encodeTask);
                                        }
                                    } catch (IOException e5) {
                                        StringUtils2.logError(e5, StringUtils2.builder("IO Exception :"));
                                        huaweiBraveVel.stop();
                                        if (callback != null) {
                                            huaweiBraveVel.exportCallback = null;
                                            AudioExportActivity failedActivity = (AudioExportActivity) callback;
                                            failedActivity.runOnUiThread(new ErrorRunnable(failedActivity, 2002, "file permission error."));
                                        }
                                        return;
                                    }
                                    AudioClip audioClip = huaweiBraveVel.timeline;
                                    // With no timeline nothing is rendered and no finish task is
                                    // queued before the method returns.
                                    if (audioClip != null) {
                                        // Rendering always restarts from 0, whatever the playhead
                                        // was.
                                        audioClip.currentTime = 0L;
                                        huaweiBraveVel.timeline.getClass();
                                        AudioClip audioClip2 = huaweiBraveVel.timeline;
                                        long total = audioClip2.endTime - audioClip2.startTime;
                                        // The do-while renders at least one frame, even when the
                                        // timeline has no length.
                                        do {
                                            // A cancellation returns at once, skipping the finish
                                            // task and the final stop.
                                            if (huaweiBraveVel.cancelled) {
                                                return;
                                            }
                                            StringUtils2.builder("mTimeLine.compile, currentTime:").append(huaweiBraveVel.timeline.currentTime)
                                                    .append(" endTime:").append(huaweiBraveVel.timeline.endTime);
                                            int frameLogLevel = LogUtil.logLevel;
                                            AudioClip audioClip3 = huaweiBraveVel.timeline;
                                            AudioWriter frameWriter = huaweiBraveVel.audioWriter;
                                            long position = audioClip3.currentTime;
                                            ArrayList arrayList = new ArrayList();
                                            // For each lane, audio assets at this position are
                                            // started if they are not playing, and the lane's
                                            // package is kept only when it has chunks.
                                            for (AudioLane lane : (CopyOnWriteArrayList<AudioLane>) audioClip3.lanes) {
                                                for (HAEAsset hAEAsset : (ArrayList<HAEAsset>) lane.getAssets(lane.assets, position, position)) {
                                                    if (hAEAsset instanceof AudioAsset) {
                                                        AudioAsset audioAsset2 = (AudioAsset) hAEAsset;
                                                        if (!audioAsset2.playing) {
                                                            audioAsset2.start();
                                                        }
                                                    }
                                                }
                                                AudioPackage h = lane.getAudioPackage(position);
                                                if (h != null) {
                                                    List<PcmChunk> list2 = h.chunks;
                                                    if (list2 != null && list2.size() > 0) {
                                                        arrayList.add(h);
                                                    }
                                                }
                                            }
                                            AudioPackage mixed = audioClip3.mixer.mix(arrayList);
                                            if (frameWriter != null && mixed != null) {
                                                List<PcmChunk> list3 = mixed.chunks;
                                                if (list3 != null) {
                                                    // When the mix has no chunks, a fixed block of zero
                                                    // bytes is written and lastTime moves to this
                                                    // position.
                                                    if (list3.isEmpty()) {
                                                        frameWriter.lastTime = position;
                                                        frameWriter.write(new byte[7056]);
                                                    } else {
                                                        // For example lastTime 0, position 200 and a
                                                        // 7056-byte first chunk give a gap of 200 and 35280
                                                        // bytes of zeros, written as three 10240-byte blocks
                                                        // plus a 4560-byte rest.
                                                        long gap = position - frameWriter.lastTime;
                                                        if (gap > 40L) {
                                                            // fill the gap since the last written frame with silence
                                                            int length = (int) (gap * mixed.chunks.get(0).data.length / 40L);
                                                            LogUtil.logWarn(StringHelper.concat("Add Empty To Audio:", position, "/")
                                                                    .append(frameWriter.lastTime).append("/")
                                                                    .append(length).toString());
                                                            int fullBlocks = length / 10240;
                                                            for (int block = 0; block < fullBlocks; block++) {
                                                                frameWriter.write(new byte[10240]);
                                                            }
                                                            int rest = length % 10240;
                                                            if (rest != 0) {
                                                                frameWriter.write(new byte[rest]);
                                                            }
                                                        }
                                                        frameWriter.lastTime = position;
                                                        synchronized (frameWriter.lock) {
                                                            List<PcmChunk> list4 = mixed.chunks;
                                                            if (list4 != null) {
                                                                int chunkCount = list4.size();
                                                                // The frame duration is set once, from the first
                                                                // chunk; for example 44100 Hz, 2 channels and 16
                                                                // bits give 32768000000 / 1411200 = 23219 after
                                                                // integer division.
                                                                if (frameWriter.frameDuration == 0L && chunkCount > 0) {
                                                                    frameWriter.frameDuration = 32768000000L / ((long) mixed.chunks.get(0).sampleRate
                                                                            * mixed.chunks.get(0).channels * mixed.chunks.get(0).bitDepth);
                                                                }
                                                                for (int chunkIndex = 0; chunkIndex < chunkCount; chunkIndex++) {
                                                                    PcmChunk pcmChunk = mixed.chunks.get(chunkIndex);
                                                                    // Each chunk is converted using its own bit depth
                                                                    // and channel count, and all of them are written
                                                                    // under the writer lock.
                                                                    frameWriter.write(AudioWriter.convert(pcmChunk.data, pcmChunk.bitDepth, pcmChunk.channels));
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            HuaweiAudioEditor.ExportCallback progressCallback = huaweiBraveVel.exportCallback;
                                            if (progressCallback != null) {
                                                long current = huaweiBraveVel.timeline.currentTime;
                                                Activity progressActivity = (AudioExportActivity) progressCallback;
                                                if (total != 0L) {
                                                    // For example current 2500 of a total 10000 posts
                                                    // 25; values above 100 are clamped, and a total of 0
                                                    // posts no progress.
                                                    int percent = (int) (current * 100L / total);
                                                    if (percent > 100) {
                                                        percent = 100;
                                                    }
                                                    progressActivity.runOnUiThread(new ProgressTask(percent, 0, progressActivity));
                                                }
                                            }
                                            // The step is 40, clamped to endTime; for example 9980
                                            // with an end of 10000 jumps to 10000, and the loop
                                            // then ends.
                                            if (huaweiBraveVel.timeline.currentTime + 40L > huaweiBraveVel.timeline.endTime) {
                                                AudioClip audioClip4 = huaweiBraveVel.timeline;
                                                audioClip4.currentTime = audioClip4.endTime;
                                            } else {
                                                huaweiBraveVel.timeline.currentTime += 40L;
                                            }
                                        } while (huaweiBraveVel.timeline.currentTime < huaweiBraveVel.timeline.endTime);
                                        int endLogLevel = LogUtil.logLevel;
                                        // After the last frame the player is released, lastTime is
                                        // reset and the finish task is queued once, guarded by the
                                        // finishing and finished flags, before the editor stops.
                                        huaweiBraveVel.player.release();
                                        AudioWriter finalWriter = huaweiBraveVel.audioWriter;
                                        if (finalWriter != null) {
                                            finalWriter.lastTime = 0L;
                                            if (!finalWriter.finishing && !finalWriter.finished) {
                                                finalWriter.finishing = true;
                                                ThreadPoolExecutor threadPoolExecutor2 = WriterExecutor.executor;
                                                WriterExecutor writerExecutor = WriterExecutor.Holder.INSTANCE;
                                                FinishTask finishTask = new FinishTask(finalWriter);
                                                writerExecutor.getClass();
                                                ThreadPoolExecutor executor = WriterExecutor.executor;
                                                if (executor != null) {
                                                    executor.execute(finishTask);
                                                }
                                            }
                                        }
                                        huaweiBraveVel.stop();
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
                // Without a callback a validation failure is dropped silently; otherwise the
                // singleton's callback is cleared and the error is posted to the activity's UI
                // thread.
                if (callback == null) {
                    return;
                }
                if (HuaweiAudioEditor.instance != null) {
                    HuaweiAudioEditor.instance.exportCallback = null;
                }
                AudioExportActivity errorActivity = (AudioExportActivity) callback;
                errorActivity.runOnUiThread(new ErrorRunnable(errorActivity, errorCode, message));
                return;
            }

            default: {
                // Every kind outside 0 to 5 lands here, with target cast to the segmentation
                // listener and arg to the mask bytes.
                SegmentationHost.Loader.Listener listener = (SegmentationHost.Loader.Listener) this.target;
                byte[] mask = (byte[]) this.arg;
                SegmentationCallback segmentationCallback = listener.this$1;
                ObjectSegActivity objectSegActivity = segmentationCallback.this$0.activity;
                // The source is scaled to 512 by 512 so its pixel count, 262144, matches the
                // buffer; the mask must have no more entries than that.
                Bitmap scaled = Bitmap.createScaledBitmap(objectSegActivity.sourceBitmap, 512, 512, true);
                int[] pixels = new int[262144];
                scaled.getPixels(pixels, 0, 512, 0, 0, 512, 512);
                // keep the colour channels and take the alpha from the segmentation mask
                for (int index = 0; index < mask.length; index++) {
                    // A mask value of 0 leaves no alpha bits, so that pixel becomes fully
                    // transparent while keeping its colour.
                    pixels[index] = (pixels[index] & 16777215) | (mask[index] << 25);
                }
                Bitmap masked = Bitmap.createBitmap(pixels, 0, 512, 512, 512, Bitmap.Config.ARGB_8888);
                if (masked != null) {
                    Bitmap original = objectSegActivity.originalBitmap;
                    if (original != null) {
                        // The masked bitmap is scaled back to the original bitmap's size; with no
                        // original, bitmap stays null.
                        bitmap = Bitmap.createScaledBitmap(masked, original.getWidth(), objectSegActivity.originalBitmap.getHeight(), true);
                    }
                }
                // resultBitmap is replaced even when it is null, which clears any earlier result.
                objectSegActivity.resultBitmap = bitmap;
                SegmentationHost segmentationHost = segmentationCallback.this$0;
                ObjectSegActivity objectSegActivity2 = segmentationHost.activity;
                // Glide loads the result into the image view only when a result bitmap exists.
                if (objectSegActivity2.resultBitmap != null) {
                    RequestManager requestManager = Glide.with(objectSegActivity2.getApplicationContext());
                    ObjectSegActivity objectSegActivity3 = segmentationHost.activity;
                    requestManager.load(objectSegActivity3.resultBitmap).into(objectSegActivity3.imageView);
                }
                return;
            }
        }
    }

    /**
     * Stores the three values without checks; a kind paired with the wrong target or argument
     * types fails only when run performs its casts.
     */
    public DispatchTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.arg = obj2;
    }
}
