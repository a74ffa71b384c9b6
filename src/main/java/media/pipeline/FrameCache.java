/*
 * Keeps a per-video folder of cached thumbnail frames named "<time>.cache", in a subfolder named
 * by the video's SHA-256 under the external cache directory, and feeds their names to a worker
 * handler. Each name added to outQueue is followed by message 101 from sendProcessMessage, and
 * sendFinishMessage posts 102 when delivery ends. fillCache replays a matching segment of the
 * ThumbnailBatch index from readCacheInfo, records a new segment from cached frames, or falls back
 * to processExistingFiles, which queues every cached frame and asks the shared ThumbnailPool to
 * extract frames after the last one. cancel stops pool work for sourcePath and quits the handler.
 */
package media.pipeline;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.thread.ThreadManager;
import com.huawei.hms.videoeditor.sdk.util.FileUtils;

import analytics.AppContextHolder;
import time.EditorUtils;
import app.util6.LogUtils;
import app.util6.MediaUtils;
import app.util6.NumericStringComparator;
import app.util6.ScreenConstants;
import analytics2.ErrorEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public final class FrameCache {
    /**
     * Folder under the external cache directory that holds one subfolder per video.
     */
    public static final String cacheDirName;
    /**
     * Folder of the current video; when null, readCacheInfo returns null, getCachePath returns ""
     * and processExistingFiles returns at once.
     */
    public File cacheDir;
    /**
     * Guards the reads of workerHandler in sendProcessMessage, sendFinishMessage and cancel, so
     * cancel cannot null it between the check and the send.
     */
    public final Object lock = new Object();
    /**
     * Time names (file name before the first dot) sorted with NumericStringComparator; filled by
     * listCacheNames and processExistingFiles and extended by the pool's onError callback.
     */
    public final Vector<String> cacheNames = new Vector<>();
    public final ConcurrentLinkedQueue outQueue = new ConcurrentLinkedQueue<>();
    /**
     * Cleared by sendFinishMessage; ThumbnailLoader sets it true when it starts a cache.
     */
    public boolean processing = false;
    /**
     * Set only by cancel; the loops in fillCache stop when it is true, and a new segment is then
     * not saved.
     */
    public boolean cancelled = false;
    /**
     * Video path that cancel compares for equality against pool requests; when null, cancel leaves
     * the pool alone.
     */
    public String sourcePath;
    public HandlerThread workerThread;
    public ThumbnailHandler workerHandler;

    static {
        AppContextHolder.getInstance();
        // AppContextHolder.getInstance() must run before getSubDirectory() is read, so the
        // directory name carries the root prefix.
        cacheDirName = AppContextHolder.getSubDirectory() + "videoCache";
    }

    /**
     * Adds space_time = space_frame × 33 to the map, e.g. space_frame 3 gives 99, which later code
     * scales by 1000 to compare with cached names. A value of zero or less leaves space_time as it
     * was; a missing space_frame throws NullPointerException on unboxing.
     */
    public static void convertFramesToTime(HashMap hashMap) {
        int iToIntValue = ((Integer) hashMap.get("space_frame")).intValue();
        if (iToIntValue > 0) {
            hashMap.put("space_time", iToIntValue * 33L);
        }
    }

    /**
     * Reads the whole file_db index in the cache folder as UTF-8 in 2048-char chunks and parses it
     * with fastjson into a ThumbnailBatch. Returns null when cacheDir is null or reading fails,
     * including when file_db does not exist; an IOException from getCanonicalPath is not caught
     * and reaches the caller.
     */
    public static ThumbnailBatch readCacheInfo(FrameCache frameCache) throws IOException {
        ThumbnailBatch batch = null;
        if (frameCache.cacheDir == null) {
            frameCache.getTag();
            LogUtils.logInfo("Can not create cacheFile");
            return batch;
        }
        String canonicalPath = EditorUtils.appendAndBuild(
                new StringBuilder().append(frameCache.cacheDir.getCanonicalPath()), File.separator, "file_db");
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(canonicalPath), "UTF-8"));
            char[] cArr = new char[2048];
            StringBuilder sb = new StringBuilder();
            while (true) {
                int i = bufferedReader.read(cArr);
                if (i == -1) {
                    break;
                }
                sb.append(new String(cArr, 0, i));
            }
            batch = com.alibaba.fastjson.JSON.parseObject(sb.toString(), ThumbnailBatch.class);
        } catch (IOException e) {
            Pattern pattern = LogUtils.charPattern;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    frameCache.getTag();
                    EditorUtils.logException(e2, EditorUtils.newBuilder("ReadThumbnailData Error :"));
                }
            }
        }
        return batch;
    }

    /**
     * Rebuilds the vector from the folder's ".cache" files, e.g. 2000.cache, 500.cache and file_db
     * give the names 2000 and 500, sorted with NumericStringComparator. The vector is left as it
     * was when the folder is null or list returns null, as for a missing folder.
     */
    public static void listCacheNames(File file, Vector vector) {
        if (file == null) {
            return;
        }
        String[] strArrList = file.list();
        if (strArrList == null) {
            return;
        }
        vector.clear();
        for (String str : strArrList) {
            if (str.endsWith(".cache")) {
                vector.add(str.split("\\.")[0]);
            }
        }
        int none = ScreenConstants.NONE;
        Collections.sort(vector, new NumericStringComparator());
    }

    /**
     * Delivers cached frames for a request described by map, whose space_time, start_time and
     * end_time must be Long. The stored batch is used only when the folder holds valid cache files
     * and the segment with the requested spacing lists as many times as there are names;
     * otherwise, or when the replay does not finish and no new segment is built,
     * processExistingFiles takes over with the filtered list, which may be null.
     */
    public static void fillCache(FrameCache frameCache, ThumbnailBatch batch, String str, File file, Vector vector,
            HashMap map) throws IOException {
        if (file == null) {
            frameCache.getTag();
            LogUtils.logInfo("Create CacheFile Failed !");
            return;
        }
        String[] cacheFiles = file.list(new CacheFileFilter());
        if (batch != null && file.exists() && cacheFiles != null && cacheFiles.length != 0) {
            listCacheNames(file, vector);
            // Segment spacings are stored scaled, so space_time 100 matches a segment whose
            // spaceTime is 100000.
            long spaceTime = (Long) map.get("space_time") * 1000L;
            // the stored index only counts when its segment lists as many frames as the folder holds
            boolean sameCount = false;
            for (int i = 0; i < batch.segments.size(); i++) {
                ThumbnailBatch.ThumbnailSegment segment = batch.segments.get(i);
                if (segment.spaceTime == spaceTime) {
                    sameCount = vector.size() == segment.times.size();
                    break;
                }
            }
            if (sameCount) {
                long spaceTime2 = (Long) map.get("space_time") * 1000L;
                boolean found = false;
                int foundIndex = 0;
                // Only reached when such a segment exists, so found becomes true. Its position
                // becomes the first time at or after start_time × 1000, e.g. times 0, 100000,
                // 200000 with start_time 150 give position 2; if none qualifies, position keeps
                // its stored value.
                for (int segmentIndex = 0; segmentIndex < batch.segments.size(); segmentIndex++) {
                    ThumbnailBatch.ThumbnailSegment segment = batch.segments.get(segmentIndex);
                    if (segment.spaceTime == spaceTime2) {
                        long startTime = (Long) map.get("start_time") * 1000L;
                        for (int timeIndex = 0; timeIndex < segment.times.size(); timeIndex++) {
                            if (segment.times.get(timeIndex) >= startTime) {
                                segment.position = timeIndex;
                                break;
                            }
                        }
                        foundIndex = segmentIndex;
                        found = true;
                        break;
                    }
                }
                ConcurrentLinkedQueue queue = frameCache.outQueue;
                if (found) {
                    frameCache.getTag();
                    ThumbnailBatch.ThumbnailSegment first = batch.segments.get(foundIndex);
                    int position = first.position;
                    boolean finished;
                    // Walks the matching segment from its saved position until the list ends or
                    // the cache is cancelled. It leaves without finishing when the segment is
                    // incomplete or a listed time has no file in the folder.
                    while (true) {
                        if (position < first.times.size() && !frameCache.cancelled) {
                            if (!first.complete) {
                                finished = false;
                                break;
                            }
                            long time = first.times.get(position);
                            if (!vector.contains(String.valueOf(time))) {
                                finished = false;
                                break;
                            }
                            // Unlike the new-segment path, a time equal to end_time × 1000 is not
                            // queued: the first time at or past the bound ends the walk as
                            // finished.
                            if ((Long) map.get("end_time") <= 0L || time < (Long) map.get("end_time") * 1000L) {
                                // The queued name is the folder's name at the same index as the
                                // segment time, which depends on the equal counts checked above;
                                // the time itself is only checked for presence.
                                if (position < vector.size()) {
                                    if (queue.offer(vector.get(position))) {
                                        frameCache.sendProcessMessage();
                                    } else {
                                        frameCache.getTag();
                                        LogUtils.logError("outQueue Failed");
                                    }
                                    first.position = position;
                                }
                                position++;
                                continue;
                            }
                        }
                        finished = true;
                        break;
                    }
                    // A finished replay posts 102 and skips extraction; an incomplete segment or a
                    // missing file drops through to the spacing check.
                    if (finished) {
                        frameCache.sendFinishMessage();
                        return;
                    }
                }
                if ((Long) map.get("space_time") * 1000L > batch.maxSpaceTime) {
                    frameCache.getTag();
                    // build a new segment by picking one cached frame per step
                    ThumbnailBatch.ThumbnailSegment segment = new ThumbnailBatch.ThumbnailSegment();
                    segment.times = new ArrayList<>();
                    long step = segment.spaceTime = (Long) map.get("space_time") * 1000L;
                    long next = 0L;
                    // Picks the first cached time at or past each multiple of step, e.g. names 0,
                    // 100000, 200000, 300000 with space_time 200 give times 0 and 200000.
                    for (int frameIndex = 0; frameIndex < vector.size() && !frameCache.cancelled; frameIndex++) {
                        long time = Long.parseLong((String) vector.get(frameIndex));
                        if (time >= next) {
                            segment.times.add(Long.valueOf(time));
                            // A frame is queued when end_time is zero or less (no upper bound)
                            // or the frame is at or before it.
                            if ((Long) map.get("end_time") <= 0L || time <= (Long) map.get("end_time") * 1000L) {
                                if (queue.offer(vector.get(frameIndex))) {
                                    frameCache.sendProcessMessage();
                                } else {
                                    frameCache.getTag();
                                    LogUtils.logError("outQueue Failed");
                                }
                            }
                            next += step;
                        }
                    }
                    // A cancelled build is neither added nor saved, yet 102 is still posted.
                    if (!frameCache.cancelled) {
                        batch.segments.add(segment);
                        FileUtils.saveToFile(batch, file.getCanonicalPath());
                    }
                    frameCache.sendFinishMessage();
                    return;
                }
            }
        }
        frameCache.processExistingFiles(str, map, cacheFiles);
    }

    /**
     * Returns the video's folder, named by MediaUtils.getFileSha256 under cacheDirName in the
     * external cache directory, creating it when absent. Returns null when the hash is null or
     * there is no context or external cache directory; the folder is returned even when mkdirs
     * fails, since that result only goes into a log builder that is never emitted.
     */
    public final File getCacheFile(String str) throws IOException {
        String fileSha256 = MediaUtils.getFileSha256(new File(str), true);
        File file = null;
        if (fileSha256 == null) {
            return null;
        }
        Context context = HVEEditorLibraryApplication.c;
        if (context != null && context.getExternalCacheDir() != null) {
            StringBuilder sb = new StringBuilder()
                    .append(HVEEditorLibraryApplication.c.getExternalCacheDir().getCanonicalPath());
            String separator = File.separator;
            File file2 = new File(EditorUtils.appendAndBuild(sb.append(separator).append(cacheDirName), separator,
                    fileSha256));
            if (!file2.exists()) {
                getTag();
                EditorUtils.newBuilder("Create CacheFile = ").append(file2.mkdirs());
            }
            file = file2;
        }
        return file;
    }

    /**
     * startTime is multiplied by 1000 to match cached names. The first cached frame at or
     * after that time is decoded and returned right away; only when none exists is a single-frame
     * extraction queued.
     */
    public final void extractThumbnails(String str, int width, int height, long startTime, HuaweiVideoEditor.ThumbnailListener listener)
            throws IOException {
        File cacheFile = getCacheFile(str);
        this.cacheDir = cacheFile;
        if (cacheFile == null) {
            // Without a folder, error "0" is reported and onFailed(0) called only when a listener
            // is given; otherwise the call just returns.
            if (listener != null) {
                ErrorEvent.reportError("0");
                listener.onFailed(0);
                return;
            }
            return;
        }
        Vector<String> vector = this.cacheNames;
        listCacheNames(cacheFile, vector);
        Iterator<String> it = vector.iterator();
        // For example startTime 2 with names 0, 1500 and 2500 delivers 2500. listener must be
        // non-null once a cached frame qualifies.
        while (it.hasNext()) {
            String name = it.next();
            long jParseLong = Long.parseLong(name);
            if (jParseLong >= 1000L * startTime) {
                listener.onThumbnail(jParseLong, FileUtils.decodeFile(getCachePath(name)));
                return;
            }
        }
        // With six or more running requests this one waits in standby; otherwise it is added to
        // completed and executed at once.
        ThumbnailPool pool = ThumbnailPool.Holder.INSTANCE;
        String canonicalPath = this.cacheDir.getCanonicalPath();
        FrameCallbackAdapter adapter = new FrameCallbackAdapter(this, listener);
        ThumbnailPool.Request2 request = new ThumbnailPool.Request2(0);
        request.path = str;
        request.startTime = startTime * 1000L;
        request.width = width;
        request.height = height;
        request.outputPath = canonicalPath;
        request.callback = adapter;
        request.stopOnFirst = true;
        if (pool.running.size() >= 6) {
            pool.standby.add(request);
        } else {
            pool.completed.add(request);
            ThreadManager.ThreadDispatcher.INSTANCE.execute(new ThumbnailTask(pool, request, null));
        }
    }

    /**
     * Queues every name in strArrList (text before the first dot) in sorted order, then starts one
     * pool extraction for str unless a request for it already exists. The names come from
     * fillCache's CacheFileFilter list, so each parses as a long; their times are passed to the
     * ThumbnailTask.
     */
    public final void processExistingFiles(String str, HashMap<String, Object> map, String[] strArrList) throws IOException {
        long jParseLong;
        File cacheDir = this.cacheDir;
        getTag();
        if (cacheDir == null) {
            LogUtils.logInfo("Can not create cacheFile");
            return;
        }
        Vector<String> vector = this.cacheNames;
        vector.clear();
        ArrayList arrayList = new ArrayList();
        if (strArrList != null && strArrList.length > 0) {
            LogUtils.logError(EditorUtils.newBuilder("start process exits file ").append(strArrList.length).toString());
            long jCurrentTimeMillis = System.currentTimeMillis();
            for (String fileName : strArrList) {
                vector.add(fileName.split("\\.")[0]);
            }
            int none = ScreenConstants.NONE;
            Collections.sort(vector, new NumericStringComparator());
            for (String name : vector) {
                if (!TextUtils.isEmpty(name)) {
                    if (this.outQueue.offer(name)) {
                        sendProcessMessage();
                    } else {
                        getTag();
                        LogUtils.logError("cacheNewFile outQueue Failed");
                    }
                    arrayList.add(Long.valueOf(Long.parseLong(name)));
                }
            }
            LogUtils.logError(EditorUtils.newBuilder("process exits file end cost")
                    .append(System.currentTimeMillis() - jCurrentTimeMillis).toString());
        }
        // Extraction resumes at the multiple of 100000 just above the last name, e.g. 1234567 and
        // 1200000 both give 1300000; with no names it starts at 0.
        if (vector.size() > 0) {
            long jParseLong2 = Long.parseLong(vector.get(vector.size() - 1));
            jParseLong = (jParseLong2 - (jParseLong2 % 100000)) + 100000;
        } else {
            jParseLong = 0;
        }
        ThumbnailPool pool = ThumbnailPool.Holder.INSTANCE;
        String canonicalPath = this.cacheDir.getCanonicalPath();
        // The pool reports each new file through onError: its name is added, the list re-sorted
        // and the last name queued. onCancel and onSuccess both end delivery with 102.
        ResultListener resultListener = new ResultListener() {
            @Override
            public final void onError(String fileName) {
                FrameCache frameCache = FrameCache.this;
                frameCache.cacheNames.add(fileName.split("\\.")[0]);
                Vector vector2 = frameCache.cacheNames;
                int none2 = ScreenConstants.NONE;
                Collections.sort(vector2, new NumericStringComparator());
                if (frameCache.outQueue.offer(vector2.get(vector2.size() - 1))) {
                    frameCache.sendProcessMessage();
                } else {
                    frameCache.getTag();
                    LogUtils.logError("cacheNewFile outQueue Failed");
                }
            }

            @Override
            public final void onCancel() {
                FrameCache.this.sendFinishMessage();
                FrameCache.this.getTag();
            }

            @Override
            public final void onSuccess() {
                FrameCache.this.sendFinishMessage();
                FrameCache.this.getTag();
            }
        };
        // A running request whose path contains str as a substring means work is under way, so
        // nothing new starts; a null entry stops the scan.
        CopyOnWriteArrayList copyOnWriteArrayList = pool.running;
        Iterator it = copyOnWriteArrayList.iterator();
        while (it.hasNext()) {
            ThumbnailPool.Request2 request2 = (ThumbnailPool.Request2) it.next();
            if (request2 == null) {
                break;
            }
            if (request2.path.contains(str)) {
                return;
            }
        }
        // A matching waiting request likewise blocks a new one; reaching the end of the list or a
        // null entry leads to the new request below.
        CopyOnWriteArrayList copyOnWriteArrayList2 = pool.waiting;
        Iterator it2 = copyOnWriteArrayList2.iterator();
        while (true) {
            if (it2.hasNext()) {
                ThumbnailPool.Request2 request22 = (ThumbnailPool.Request2) it2.next();
                if (request22 != null) {
                    if (request22.path.contains(str)) {
                        LogUtils.logInfo("Same Path,No Codec Created");
                        break;
                    }
                    continue;
                }
            }
            ThumbnailPool.Request2 request23 = new ThumbnailPool.Request2(0);
            request23.path = str;
            request23.startTime = jParseLong;
            request23.endTime = -1L;
            request23.stepUs = ((Long) map.get("space_time")).longValue() * 1000;
            request23.width = ((Integer) map.get("width")).intValue();
            request23.height = ((Integer) map.get("height")).intValue();
            request23.outputPath = canonicalPath;
            request23.callback = resultListener;
            // at most six requests run at once; the oldest one is moved back to waiting
            if (copyOnWriteArrayList.size() >= 6 && !copyOnWriteArrayList.isEmpty()) {
                ThumbnailPool.Request2 request24 = (ThumbnailPool.Request2) copyOnWriteArrayList.get(0);
                request24.partial = true;
                copyOnWriteArrayList2.add(request24);
                copyOnWriteArrayList.remove(request24);
            }
            copyOnWriteArrayList.add(request23);
            ThreadManager.ThreadDispatcher.INSTANCE.execute(new ThumbnailTask(pool, request23, arrayList));
            break;
        }
    }

    /**
     * Removes the first running request whose path equals sourcePath, setting its frameSignal when
     * it is running; only when none runs is the first equal waiting request removed, and with
     * neither pool.describe() is called. Nulling workerHandler under lock makes later
     * sendProcessMessage and sendFinishMessage calls do nothing.
     */
    public final void cancel() {
        ThumbnailPool pool = ThumbnailPool.Holder.INSTANCE;
        String str = this.sourcePath;
        if (str != null) {
            CopyOnWriteArrayList copyOnWriteArrayList = pool.running;
            Iterator it = copyOnWriteArrayList.iterator();
            while (true) {
                if (it.hasNext()) {
                    ThumbnailPool.Request2 request2 = (ThumbnailPool.Request2) it.next();
                    if (request2.path.equals(str)) {
                        if (request2.running) {
                            request2.frameSignal.frameAvailable = true;
                        }
                        copyOnWriteArrayList.remove(request2);
                        break;
                    }
                } else {
                    Iterator it2 = pool.waiting.iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            ThumbnailPool.Request2 request22 = (ThumbnailPool.Request2) it2.next();
                            if (request22.path.equals(str)) {
                                pool.waiting.remove(request22);
                                break;
                            }
                        } else {
                            pool.describe();
                            break;
                        }
                    }
                    break;
                }
            }
        }
        this.cancelled = true;
        this.outQueue.clear();
        synchronized (this.lock) {
            ThumbnailHandler workerHandler = this.workerHandler;
            if (workerHandler != null) {
                workerHandler.getLooper().quitSafely();
                this.workerHandler = null;
            }
        }
        getTag();
    }

    /**
     * Builds "<cacheDir>/<name>.cache" from a time name; returns "" when cacheDir is null.
     */
    public final String getCachePath(String str) throws IOException {
        if (this.cacheDir == null) {
            getTag();
            LogUtils.logInfo("Can not create cacheFile");
            return "";
        }
        return new StringBuilder().append(this.cacheDir.getCanonicalPath()).append(File.separator).append(str)
                .append(".cache").toString();
    }

    /**
     * processing is cleared even when no handler exists to receive 102.
     */
    public final void sendFinishMessage() {
        this.processing = false;
        synchronized (this.lock) {
            ThumbnailHandler workerHandler = this.workerHandler;
            if (workerHandler != null) {
                this.workerHandler.sendMessage(workerHandler.obtainMessage(102));
            }
        }
    }

    /**
     * Log tag made of "ThumbnailExtractor" and the hash code; the calls in this class discard it.
     */
    public final String getTag() {
        return EditorUtils.newBuilder("ThumbnailExtractor").append(hashCode()).toString();
    }

    /**
     * Posts one 101 per call without removing pending ones, unlike ThumbnailWorker.requestProcess;
     * with no handler nothing is posted.
     */
    public final void sendProcessMessage() {
        synchronized (this.lock) {
            ThumbnailHandler workerHandler = this.workerHandler;
            if (workerHandler != null) {
                this.workerHandler.sendMessage(workerHandler.obtainMessage(101));
            }
        }
    }
}
