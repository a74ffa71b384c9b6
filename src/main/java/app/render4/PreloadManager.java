/*
 * Drives time-based preloading for a timeline: at a given time it prepares assets whose range or
 * window covers that time and acts on those that have left it. It covers video, audio, effect and
 * sticker lanes plus two single lanes. updateVisibleAssets builds a pass over video, effect,
 * sticker, main and overlay lanes, while updateInvisibleAssets hands audio and video lanes to
 * InvisibleUpdateTask. Each runs inline when called synchronously or at time 0, and otherwise goes
 * to the preload thread through postToPreloadThread. PreloadSelector decides what is online or
 * offline, and setScrubbing changes its window.
 */
package app.render4;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.welsalia.common.StringUtils;
import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.lane.HVEEffectLane;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;

import aicolor.AiColorCallback;
import app.ralvarix.TimelineControl;
import app.util6.LogUtils;
import app.util6.MediaUtils;
import time.EditorUtils;
import frame.extractor.ExtractorCache;
import frame.extractor.FrameExtractor;
import frame.extractor.FrameSeekTask;
import collection.FrameIndexSet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 预加载管理：按时间点对时间线上各轨道的资产做预加载与释放。
 *
 * <p>预加载任务投递到 {@link PreloadThread} 上执行，资产筛选由 {@link PreloadSelector} 完成。
 */
public final class PreloadManager {

    /**
     * Written by setScrubbing and read inside the visible pass, which may run on the preload
     * thread; it supplies the H0 argument and decides whether c_2 assets get H1(time) instead of
     * Q().
     */
    public boolean scrubbing;
    /**
     * Used as a set of d_2 assets whose Q() has been posted to the pool and has not yet finished;
     * the empty-string value carries no meaning.
     */
    public final ConcurrentHashMap pendingAssets = new ConcurrentHashMap<>();
    public final WeakReference<HuaweiVideoEditor> editorRef;
    public final PreloadThread preloadThread;
    public final PreloadSelector preloadSelector;

    /**
     * Visits every asset on every lane, calling H0(true) on d_2 assets and isReady() on
     * TimelineControl assets; an asset of both types gets both calls. A null list only logs an
     * error.
     */
    public static void releaseLanes(List lanList) {
        if (lanList == null) {
            LogUtils.logError("lanList is null. return.");
            return;
        }
        Iterator i = lanList.iterator();
        while (i.hasNext()) {
            HVELane lane = (HVELane) i.next();
            // lane.assets is iterated as a CopyOnWriteArrayList, so the loop walks a snapshot and
            // tolerates lane edits made meanwhile.
            for (HVEAsset asset : lane.assets) {
                if (asset instanceof com.huawei.hms.videoeditor.sdk.asset.d_2) {
                    ((com.huawei.hms.videoeditor.sdk.asset.d_2) asset).H0(true);
                }
                if (asset instanceof TimelineControl) {
                    ((TimelineControl) asset).isReady();
                }
            }
        }
    }

    // ── Scrubbing 状态通知 ────────────────────────────────────────────────────────
    /**
     * 切换 scrubbing / 平时两套预加载参数。
     * 实际读取处：PreloadSelector.getPreloadWindow。
     *
     * @param scrubbing true=拖拽中（窗口 0），false=停止拖拽
     */
    public final void setScrubbing(boolean scrubbing) {
        this.scrubbing = scrubbing;
        PreloadSelector selector = preloadSelector;
        // The seeking flag makes getPreloadWindow return windowMs unchanged, so with a zero window
        // an asset counts as online only once time reaches its start.
        selector.seeking = scrubbing;
        if (scrubbing) {
            // 拖拽中窗口清零
            selector.windowMs = 0L;
            // A zero tail makes an asset offline as soon as time passes its end.
            selector.tailMs = 0L;
        } else {
            // 拖拽结束恢复原窗口
            selector.refreshWindows();
        }
    }

    /**
     * The selector gets the editor straight from the new weak reference and keeps a weak reference
     * of its own, so neither object's fields hold the editor alive.
     */
    public PreloadManager(HuaweiVideoEditor editor) {
        editorRef = new WeakReference<>(editor);
        preloadThread = new PreloadThread("preloadThread");
        preloadSelector = new PreloadSelector(editorRef.get());
    }

    // ============================= 公开入口 =============================

    /**
     * 动态预加载：可见资产
     *
     * @param timeLine 时间线数据的包装类
     * @param time     需要处理的时间点
     */
    public final void updateVisibleAssets(@NonNull HVETimeLine timeLine, long time, boolean synchronously) {
        // Built fresh on each call. Being an anonymous class, its Class object is the token that
        // postToPreloadThread uses, so queued visible passes replace each other but never an
        // invisible one.
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                long startTime = System.currentTimeMillis();

                /*------------------------------视频轨 I 帧预加载---------------------------------------*/
                Iterator<com.huawei.hms.videoeditor.sdk.lane.c_2> i = timeLine.y.iterator();
                while (i.hasNext()) {
                    HVELane lane = i.next();
                    ArrayList iFrameAssets = new ArrayList<>();
                    for (HVEAsset asset : lane.assets) {
                        // Takes c_2 assets that overlap [time, time + 1600): with time 5000, an
                        // asset starting at 6599 is kept and one starting at 6600 is not; assets
                        // that ended before time are skipped.
                        if (asset.endTime >= time && asset.startTime < 1600L + time
                                && asset instanceof com.huawei.hms.videoeditor.sdk.asset.c_2) {
                            iFrameAssets.add(asset);
                        }
                    }
                    Iterator it = iFrameAssets.iterator();
                    while (it.hasNext()) {
                        HVEAsset asset2 = (HVEAsset) it.next();
                        FrameExtractor extractor = ExtractorCache.Holder.INSTANCE.getExtractor(asset2.path);
                        if (extractor == null) continue;
                        // The media position comes from s(startTime, startOffset) and is scaled by
                        // 1000 to match the keys in the extractor's I-frame set.
                        long timeUs = asset2.s(asset2.startTime, asset2.startOffset) * 1000L;
                        if (timeUs <= 0L) {
                            LogUtils.logWarning("prepareIFrameAsync no need to load from 0");
                            continue;
                        }
                        if (extractor.state == 2) {
                            LogUtils.logWarning("prepareIFrameAsync already loaded");
                            continue;
                        }
                        FrameIndexSet frames = extractor.iFrames;
                        boolean empty;
                        synchronized (frames.lock) {
                            empty = ((TreeSet) frames.values).isEmpty();
                        }
                        // TreeSet.last() throws on an empty set, so emptiness is checked first
                        // under the same lock.
                        if (!empty) {
                            FrameIndexSet lastFrames = extractor.iFrames;
                            Object last;
                            synchronized (lastFrames.lock) {
                                last = ((TreeSet) lastFrames.values).last();
                            }
                            if ((Long) last >= timeUs) {
                                EditorUtils.logDebugLong("prepareIFrameAsync already loaded after ", timeUs);
                                continue;
                            }
                        }
                        // State 3 and an empty media path are only logged; otherwise a
                        // FrameSeekTask for timeUs is submitted under the name loadIFrame.
                        if (extractor.state == 3) {
                            LogUtils.logError("prepareIFrameAsync already failed "
                                    + StringUtils.maskPath(extractor.mediaInfo.path));
                        } else if (!TextUtils.isEmpty(extractor.mediaInfo.path)) {
                            com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.a("loadIFrame",
                                    new FrameSeekTask(extractor, timeUs));
                        } else {
                            LogUtils.logError("loadIFrameInternal eror =1203");
                        }
                    }
                }

                /*------------------------------视频轨预加载---------------------------------------*/
                List<com.huawei.hms.videoeditor.sdk.lane.c_2> videoLanes = timeLine.y;
                LogUtils.logWarning("dynamic video lane: " + time + ", sync: " + synchronously);

                for (com.huawei.hms.videoeditor.sdk.lane.c_2 lane : videoLanes) {
                    // Passing true makes the selector judge activity by the d_2 O flag without
                    // stopping anything, returning out-of-range assets that still have it set;
                    // each gets H0 with the current scrubbing flag.
                    ArrayList<HVEAsset> offlineAssets = preloadSelector.getOfflineAssets(lane.assets, time, true);
                    for (HVEAsset asset : offlineAssets) {
                        if (asset instanceof com.huawei.hms.videoeditor.sdk.asset.d_2) {
                            LogUtils.logWarning("Video-->video offline = " + asset.path + " / " + time);
                            ((com.huawei.hms.videoeditor.sdk.asset.d_2) asset).H0(scrubbing);
                        }
                    }
                    ArrayList<HVEAsset> onlineAssets = preloadSelector.getOnlineAssets(time, lane.assets, true);
                    for (HVEAsset asset : onlineAssets) {
                        if (asset instanceof com.huawei.hms.videoeditor.sdk.asset.d_2) {
                            LogUtils.logWarning("Video-->video onLine = " + asset.path + " start/prepare:" + asset.startTime + "/" + time + " windowLength: " + (asset.startTime - time));
                            // When the asset's file check fails, lane.S is called with its index,
                            // start offset, in point and HuaweiVideoEditor.N, and the asset is
                            // then still handled below.
                            if (!com.huawei.hms.videoeditor.sdk.util.k_2.y(asset.path)) {
                                LogUtils.logError("Video-->video onLine file not exist");
                                lane.S(asset.index, asset.startOffset, asset.inPoint, HuaweiVideoEditor.N, false);
                            }
                            // There are three ways to prepare: while scrubbing, a c_2 asset gets
                            // H1(time); otherwise Q() runs inline when synchronous, or once on the
                            // pool.
                            if (scrubbing && asset instanceof com.huawei.hms.videoeditor.sdk.asset.c_2) {
                                ((com.huawei.hms.videoeditor.sdk.asset.c_2) asset).H1(time);
                            } else if (synchronously) {
                                ((com.huawei.hms.videoeditor.sdk.asset.d_2) asset).Q();
                            } else {
                                // The key is added before posting and removed after Q() returns,
                                // so passes arriving while that Q() is queued or running skip the
                                // asset instead of posting it again.
                                if (!pendingAssets.containsKey(asset)) {
                                    pendingAssets.put((com.huawei.hms.videoeditor.sdk.asset.d_2) asset, "");
                                    com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.b(() -> {
                                        ((com.huawei.hms.videoeditor.sdk.asset.d_2) asset).Q();
                                        pendingAssets.remove(asset);
                                    });
                                }
                            }
                        }
                    }

                    /*----------------------预加载 seek-----------------------*/
                    ArrayList preSeekAssets = new ArrayList<>();
                    // Pre-seek candidates start after time and have the c_2 O flag set, which
                    // PreSeekTask checks again under the asset lock.
                    for (HVEAsset asset : lane.assets) {
                        if (asset instanceof com.huawei.hms.videoeditor.sdk.asset.c_2 && time < asset.startTime
                                && ((com.huawei.hms.videoeditor.sdk.asset.c_2) asset).O) {
                            preSeekAssets.add(asset);
                        }
                    }
                    if (!preSeekAssets.isEmpty()) {
                        PreSeekTask preSeekTask = new PreSeekTask(preSeekAssets, time);
                        // Synchronous passes seek inline; other passes post the task under the
                        // name preSeek.
                        if (synchronously) {
                            preSeekTask.run();
                        } else {
                            com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.a("preSeek", preSeekTask);
                        }
                    }
                }

                /*------------------------------特效轨同步---------------------------------------*/
                List<HVEEffectLane> effectLanes = timeLine.y();
                for (HVEEffectLane lane : effectLanes) {
                    for (HVEEffect effect : lane.w) {
                        long startTime1 = effect.startTime;
                        long endTime = effect.endTime;
                        // Effects covering time, and those whose F() is false, are left alone;
                        // only the remaining AiColorCallback effects get t() with the editor's
                        // controller and then z().
                        if (time >= startTime1 && time <= endTime || !effect.F()) {
                            continue;
                        }
                        if (effect instanceof AiColorCallback) {
                            effect.t(MediaUtils.getEditorController(editorRef));
                            effect.z();
                        }
                    }
                }

                /*------------------------------贴纸轨同步---------------------------------------*/
                Iterator<com.huawei.hms.videoeditor.sdk.lane.StickerLane> itSticker = timeLine.A.iterator();
                while (itSticker.hasNext()) {
                    HVELane stickerLane = itSticker.next();
                    // Online stickers are prepared with Q() before offline ones get H0(scrubbing),
                    // the reverse of the order used on video lanes.
                    ArrayList<HVEAsset> onlineAssets = preloadSelector.getOnlineAssets(time, stickerLane.assets, true);
                    for (HVEAsset stickerOnline : onlineAssets) {
                        if (stickerOnline instanceof com.huawei.hms.videoeditor.sdk.asset.d_2) {
                            ((com.huawei.hms.videoeditor.sdk.asset.d_2) stickerOnline).Q();
                        }
                    }
                    ArrayList<HVEAsset> offlineAssets = preloadSelector.getOfflineAssets(stickerLane.assets, time, true);
                    for (HVEAsset stickerOffline : offlineAssets) {
                        if (!(stickerOffline instanceof com.huawei.hms.videoeditor.sdk.asset.d_2)) {
                            continue;
                        }
                        ((com.huawei.hms.videoeditor.sdk.asset.d_2) stickerOffline).H0(scrubbing);
                    }
                }
                // The main and overlay lanes may be null, and only their online d_2 assets are
                // prepared; nothing is taken offline on them.
                HVELane mainLane = timeLine.E;
                if (mainLane != null) {
                    for (HVEAsset mainLaneAsset : preloadSelector.getOnlineAssets(time, mainLane.assets, true)) {
                        if (mainLaneAsset instanceof com.huawei.hms.videoeditor.sdk.asset.d_2) {
                            ((com.huawei.hms.videoeditor.sdk.asset.d_2) mainLaneAsset).Q();
                        }
                    }
                }
                HVELane overlayLane = timeLine.F;
                if (overlayLane != null) {
                    for (HVEAsset overlayLaneAsset : preloadSelector.getOnlineAssets(time, overlayLane.assets, true)) {
                        if (overlayLaneAsset instanceof com.huawei.hms.videoeditor.sdk.asset.d_2) {
                            ((com.huawei.hms.videoeditor.sdk.asset.d_2) overlayLaneAsset).Q();
                        }
                    }
                }
                long cost = System.currentTimeMillis() - startTime;
                // A pass over 33 ms is only logged, a tighter limit than the invisible pass's 40
                // ms.
                if (cost > 33L) {
                    LogUtils.logWarning("dynamic visible(" + time + ") timeout, cost is: " + cost);
                }
            }
        };
        // A synchronous call or time 0 runs the pass on the caller's thread, bypassing the queue
        // and its replacement of older requests.
        if (synchronously || time == 0) {
            runnable.run();
        } else {
            postToPreloadThread(runnable);
        }
    }

    /**
     * 动态预加载：不可见资产
     *
     * @param timeLine 时间线数据的包装类
     * @param time     需要处理的时间点
     */
    public final void updateInvisibleAssets(HVETimeLine timeLine, long time, boolean synchronously) {
        // Uses the same dispatch as the visible pass; InvisibleUpdateTask's class is the token, so
        // only older queued invisible requests are dropped.
        InvisibleUpdateTask runnable = new InvisibleUpdateTask(this, timeLine, time);
        if (synchronously || time == 0) {
            runnable.run();
        } else {
            postToPreloadThread(runnable);
        }
    }

    /**
     * Queues a runnable on the preload thread's handler, replacing any queued runnable of the same
     * class; when the thread or its handler is missing, the runnable is dropped with a warning.
     */
    public final void postToPreloadThread(Runnable runnable) {
        PreloadThread thread = preloadThread;
        if (thread == null) {
            LogUtils.logWarning("preloadThread is null");
            return;
        }
        Handler handler = thread.getHandler();
        if (handler == null) {
            LogUtils.logWarning("handler is null");
            return;
        }
        // Clears queued requests of the same kind so only the newest of each kind waits; a pass
        // already running is not interrupted.
        Object token = runnable.getClass();
        handler.removeCallbacksAndMessages(token);
        // Posting with the current uptime and a token places the runnable after messages already
        // queued, and lets the next call remove it by that token.
        handler.postAtTime(runnable, token, SystemClock.uptimeMillis());
    }
}
