/*
 * Runs on the looper passed to it, so each pass and every callback happen on that thread. The
 * index next and the due time nextTimeUs carry over between passes, so each cached segment is
 * looked at once.
 */
package media.pipeline;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ralvarix.BitmapCallback;

/**
 * The request side of a thumbnail task: on each wake-up (101) it hands the frames cached since the
 * last pass to the caller, the first at or after each step from the request's start up to its end
 * (ms; a negative end has no bound), and, once the task is done and every frame was seen, ends the
 * request with onSuccess and stops its thread.
 */
public final class ThumbnailWorkerHandler extends Handler {
    public final ThumbnailLoader.ThumbnailWorker worker;
    public final ThumbnailLoader.ThumbnailTask task;
    public final ReverseParams params;
    public final BitmapCallback callback;
    /**
     * Index of the first segment not yet looked at. It only grows, so a segment skipped once is
     * never seen again.
     */
    public int next;
    public long nextTimeUs;
    public boolean finished;

    public ThumbnailWorkerHandler(ThumbnailLoader.ThumbnailWorker worker, Looper looper,
            ThumbnailLoader.ThumbnailTask task, ReverseParams params, BitmapCallback callback) {
        super(looper);
        this.worker = worker;
        this.task = task;
        this.params = params;
        this.callback = callback;
        // Request times are in ms and segment times in µs, so the start is scaled by 1000 here.
        this.nextTimeUs = params.startTime * 1000L;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 101 || finished) {
            return;
        }
        // read before the segments, so a segment added after this read is still handed on
        boolean done = task.done || task.cancelled;
        // Example: an end of 2000 ms becomes 2,000,000 µs, and a frame exactly at that time is
        // still handed on.
        long endUs = params.endTime < 0 ? Long.MAX_VALUE : params.endTime * 1000L;
        while (next < task.segments.size()) {
            ThumbnailLoader.CacheSegment segment = task.segments.get(next++);
            if (segment.time < nextTimeUs || segment.time > endUs) {
                continue;
            }
            if (params.callBitmapBack) {
                Bitmap bitmap = BitmapFactory.decodeFile(segment.path);
                if (bitmap != null) {
                    callback.onBitmapReady(bitmap);
                }
            }
            callback.onErrorCode(segment.time, segment.path);
            // the next frame is due at the first step past this one; a step of 0 hands on every frame
            long stepUs = params.spaceTime * 1000L;
            if (stepUs <= 0) {
                nextTimeUs = segment.time + 1;
            }
            // Example: with start 0 and step 500 ms, a frame at 0 moves the due time to 500,000
            // and a frame at 300,000 is skipped. One at 1,200,000 is handed on and moves it to
            // 1,500,000, so due times stay on the start's grid.
            while (nextTimeUs <= segment.time) {
                nextTimeUs += stepUs;
            }
        }
        if (done) {
            finished = true;
            if (task.cancelled) {
                callback.onCancel();
            } else {
                callback.onSuccess();
            }
            synchronized (worker.lock) {
                worker.worker = null;
            }
            // quitSafely still runs messages that are already due; the finished flag makes them
            // return at once.
            getLooper().quitSafely();
        }
    }
}
