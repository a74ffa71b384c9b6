/*
 * Starts thumbnail loading for a video path: requestThumbnails stores a ThumbnailTask under the
 * path, gives it a numbered ThumbnailRequest whose ThumbnailWorker runs on its own thread, then
 * sets up a FrameCache with a "ThumbnailExtractor" handler thread and runs CacheFileTask on the
 * shared dispatcher to fill it. ThumbnailCallback connects the two, recording cached frames in the
 * task and waking the workers. Holder keeps one shared loader.
 */
package media.pipeline;

import android.os.HandlerThread;

import com.huawei.hms.videoeditor.sdk.thread.ThreadManager;

import time.EditorUtils;
import app.ralvarix.BitmapCallback;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ThumbnailLoader {
    public static final Object INSTANCE_LOCK = new Object();
    /**
     * Keyed by video path; a new request for the same path replaces the earlier task in the map.
     */
    public final ConcurrentHashMap<String, ThumbnailTask> tasks = new ConcurrentHashMap<>();
    public long requestCounter = 0L;

    public final ThumbnailRequest requestThumbnails(String str, HashMap<String, Object> map, ReverseParams reverseParams,
            BitmapCallback bitmapCallback) {
        ThumbnailTask thumbnailTask = new ThumbnailTask(0);
        this.tasks.put(str, thumbnailTask);
        thumbnailTask.cache = new FrameCache();
        // Adds space_time to the caller's map from its space_frame.
        FrameCache.convertFramesToTime(map);
        ThumbnailRequest thumbnailRequest = new ThumbnailRequest();
        // Ids count "1", "2", ... per loader instance.
        thumbnailRequest.id = EditorUtils.newBuilder("").append(this.requestCounter += 1L).toString();
        thumbnailRequest.worker = new ThumbnailWorker();
        EditorUtils.newBuilder("Create New Thumbnail Request :").append(thumbnailRequest.id);
        thumbnailTask.requests.add(thumbnailRequest);
        thumbnailRequest.worker.start4(thumbnailTask, reverseParams, bitmapCallback);
        // The cache always covers the whole video (start 0, end -1) at spacing 100 with the
        // caller's size and no bitmaps returned, whatever range the caller asked for.
        ReverseParams cacheParams = new ReverseParams();
        cacheParams.startTime = 0L;
        cacheParams.endTime = -1L;
        cacheParams.spaceTime = 100L;
        cacheParams.height = reverseParams.height;
        cacheParams.width = reverseParams.width;
        cacheParams.callBitmapBack = false;
        FrameCache frameCache = new FrameCache();
        thumbnailTask.cache = frameCache;
        thumbnailTask.segments.clear();
        HashMap<String, Object> cacheMap = cacheParams.toMap();
        ThumbnailCallback thumbnailCallback = new ThumbnailCallback(thumbnailTask);
        frameCache.sourcePath = str;
        frameCache.processing = true;
        boolean callBitmapBack = (Boolean) cacheMap.get("call_bitmap_back");
        (frameCache.workerThread = new HandlerThread("ThumbnailExtractor")).start();
        // The handler must exist before CacheFileTask runs, since the cache posts its progress and
        // finish messages to it.
        frameCache.workerHandler = new ThumbnailHandler(frameCache, frameCache.workerThread.getLooper(), cacheMap,
                callBitmapBack, thumbnailCallback);
        ThreadManager.ThreadDispatcher.INSTANCE.executeWithTag("LoadThumbnailCache",
                new CacheFileTask(frameCache, str, thumbnailCallback, cacheMap));
        return thumbnailRequest;
    }

    public final class ThumbnailWorker {
        public final Object lock = new Object();
        public HandlerThread thread;
        public ThumbnailWorkerHandler worker;

        public ThumbnailWorker() {
        }

        /**
         * The thread is started before the handler is built, as getLooper returns null for a
         * thread that has not started.
         */
        public final void start4(ThumbnailTask thumbnailTask, ReverseParams reverseParams, BitmapCallback bitmapCallback) {
            HandlerThread handlerThread = new HandlerThread("ThumbnailThread");
            this.thread = handlerThread;
            handlerThread.start();
            this.worker = new ThumbnailWorkerHandler(this, this.thread.getLooper(), thumbnailTask, reverseParams, bitmapCallback);
        }

        /**
         * Removing a pending 101 first merges repeated wake-ups into one; before start4 has set
         * worker the call does nothing.
         */
        public final void requestProcess() {
            synchronized (this.lock) {
                ThumbnailWorkerHandler thumbnailWorkerHandler = this.worker;
                if (thumbnailWorkerHandler != null) {
                    thumbnailWorkerHandler.removeMessages(101);
                    this.worker.sendMessage(this.worker.obtainMessage(101));
                }
            }
        }
    }

    public static final class CacheSegment {
        public String path;
        public long time;
    }

    public static final class ThumbnailRequest {
        public String id;
        public ThumbnailWorker worker;
    }

    /**
     * Shared by the loader, ThumbnailCallback and the workers: segments collects cached frames,
     * requests lists the workers to wake, and done is set on success; the lists are copy-on-write
     * because other threads add to them while they are iterated.
     */
    public static final class ThumbnailTask {
        public FrameCache cache;
        public boolean done;
        public boolean cancelled;
        public final CopyOnWriteArrayList<CacheSegment> segments = new CopyOnWriteArrayList<>();
        public final CopyOnWriteArrayList<ThumbnailRequest> requests = new CopyOnWriteArrayList<>();

        public ThumbnailTask() {
        }

        public ThumbnailTask(int i) {
        }
    }

    public static final class Holder {
        public static final ThumbnailLoader INSTANCE = new ThumbnailLoader();
    }
}
