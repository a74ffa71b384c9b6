/*
 * Shared pool of thumbnail decode requests, kept in four CopyOnWriteArrayLists: running and
 * waiting for the normal queue, completed and standby for stop-on-first requests. ThumbnailTask
 * calls back into it when a run ends. wakeWaitTask moves the head of waiting into running and
 * starts a new ThumbnailTask for it, while submit starts one with no list change. The pool also
 * saves rendered frames as JPEG and checks for existing files, which lets already cached frames be
 * skipped.
 */
package media.pipeline;

import android.graphics.Bitmap;

import app.util6.LogUtils;
import media.pipeline.FrameRenderer.FrameSignal;
import time.EditorUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 解码器资源池，统一调度异步解码、取消、传递任务
 */
public final class ThumbnailPool {
    /**
     * ThumbnailTask removes a finished stop-on-first request from here and moves the head of
     * standby in its place.
     */
    public final CopyOnWriteArrayList<Request2> completed = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<Request2> standby = new CopyOnWriteArrayList<>();

    /**
     * 缩略图任务请求
     */
    public static final class Request2 {
        /** 视频的文件路径 */
        public String path;
        /** 开始时间戳（百万分之一秒） */
        public long startTime;
        /** 结束时间戳 */
        public long endTime;
        /** 步进值 */
        public long stepUs;

        /** 保存文件的目录路径 */
        public String outputPath;
        /** 回调接口 */
        public ResultListener callback;
        /** 监听信号 */
        public final FrameSignal frameSignal = new FrameSignal();

        /**
         * Carries frame times between runs: a partial run stores its collected times here, and
         * wakeWaitTask passes them to the next ThumbnailTask as extra times.
         */
        public ArrayList<Long> frameTimes;

        public int width;
        public int height;

        /**
         * stopOnFirst ends decoding after one saved frame. partial makes a run stop at its next
         * loop check and keep its times. running is set when a run starts, blocks a second run of
         * the same request, and is cleared when that run releases its decoder or fails.
         */
        public boolean stopOnFirst;
        public boolean partial;
        public boolean running;

        public Request2() {}

        /**
         * The int argument is ignored; fields keep Java defaults, so frameTimes stays null until
         * set.
         */
        public Request2(int i) {}

        public static String getPath(Request2 request2) {
            return request2.path;
        }

        public static void setStartTime(Request2 request2, long startTime) {
            request2.startTime = startTime;
        }

        public static void setFrameTimes(Request2 request2, ArrayList frameTimes) {
            request2.frameTimes = frameTimes;
        }

        public static void setEndTime(Request2 request2, long endTime) {
            request2.endTime = endTime;
        }

        public static boolean isPartial(Request2 request2) {
            return request2.partial;
        }

        public static void setRunning(Request2 request2, boolean running) {
            request2.running = running;
        }

        public static boolean isStopOnFirst(Request2 request2) {
            return request2.stopOnFirst;
        }

        public static boolean isRunning(Request2 request2) {
            return request2.running;
        }

        public static FrameSignal getFrameSignal(Request2 request2) {
            return request2.frameSignal;
        }

        public static ArrayList getFrameTimes(Request2 request2) {
            return request2.frameTimes;
        }

        public static long getStartTime(Request2 request2) {
            return request2.startTime;
        }

        public static long getEndTime(Request2 request2) {
            return request2.endTime;
        }

        public static long getStepUs(Request2 request2) {
            return request2.stepUs;
        }

        public static int getWidth(Request2 request2) {
            return request2.width;
        }

        public static int getHeight(Request2 request2) {
            return request2.height;
        }

        public static String getOutputPath(Request2 request2) {
            return request2.outputPath;
        }

        public static ResultListener getCallback(Request2 request2) {
            return request2.callback;
        }
    }

    /**
     * 单例持有者
     */
    public static final class Holder {
        /**
         * Created on first access to Holder; class initialization makes this happen once.
         */
        public static final ThumbnailPool INSTANCE = new ThumbnailPool();
    }

    /**
     * running holds requests being decoded or just woken; waiting holds requests queued behind
     * them, which wakeWaitTask takes from index 0.
     */
    public final CopyOnWriteArrayList<Request2> running = new CopyOnWriteArrayList<>(),
            waiting = new CopyOnWriteArrayList<>();

    /**
     * 唤醒下一等待任务
     */
    public static void wakeWaitTask(ThumbnailPool pool, Request2 request2) {
        pool.describe();
        StringBuilder builder = EditorUtils.createBuilder("start wakeWaitTask ");
        builder.append(pool.waiting.size());
        if (!pool.waiting.isEmpty()) {
            Request2 request2_ = pool.waiting.get(0);
            pool.describe();
            EditorUtils.createBuilder("wakeWaitTask---->").append(request2_.path);
            // partial is cleared so the woken run does not stop at its first check. If waiting is
            // empty nothing changes and the finished request stays in running.
            request2_.partial = false;
            pool.waiting.remove(request2_);
            pool.running.remove(request2);
            pool.running.add(request2_);
            // 需要解码的时间点
            com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.b(new ThumbnailTask(pool, request2_, request2_.frameTimes));
        }
    }


    /**
     * 存储位图到本地磁盘
     *
     * @param fileName 位图保存路径
     */
    public static void saveBitmap(ThumbnailPool pool, Bitmap bitmap, String fileName) {
        // Writes at JPEG quality 20 whatever the file extension. A missing directory raises
        // FileNotFoundException, which is logged and leaves no file; the stream is closed in
        // finally in every case.
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(fileName));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, out);
        } catch (FileNotFoundException e) {
            LogUtils.logError("Create Bitmap Filed");
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtils.logInfo(e.getMessage() + "");
                }
            }
        }
    }

    /**
     * Only existence is tested; ThumbnailTask uses it to skip frames whose .cache file is already
     * present.
     */
    public static Boolean fileExists(ThumbnailPool pool, String fileName) {
        File file = new File(fileName);
        return file.exists();
    }

    /**
     * No list is touched here; callers move the request between lists themselves, as ThumbnailTask
     * does with standby and completed.
     */
    public static void submit(ThumbnailPool pool, Request2 request2, ArrayList frameTimes) {
        com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.b(new ThumbnailTask(pool, request2, frameTimes));
    }

    public ThumbnailPool() {
    }

    public static String tagOf(ThumbnailPool pool) {
        return pool.describe();
    }

    public static CopyOnWriteArrayList getCompleted(ThumbnailPool pool) {
        return pool.completed;
    }

    public static CopyOnWriteArrayList getStandby(ThumbnailPool pool) {
        return pool.standby;
    }

    public static CopyOnWriteArrayList getWaiting(ThumbnailPool pool) {
        return pool.waiting;
    }

    /**
     * The tag is unique per instance, e.g. identity hash 12345678 gives
     * "ThumbnailCodecPool12345678".
     */
    public final String describe() {
        StringBuilder sb = EditorUtils.createBuilder("ThumbnailCodecPool").append(hashCode());
        return sb.toString();
    }

}
