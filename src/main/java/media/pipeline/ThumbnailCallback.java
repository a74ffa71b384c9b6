/*
 * Links a cache run to its ThumbnailTask: each frame reported through onErrorCode becomes a
 * CacheSegment in the task, and onSuccess marks the task done and cancels its FrameCache. Both
 * then wake every request's worker; bitmap and cancel callbacks are ignored.
 */
package media.pipeline;

import android.graphics.Bitmap;

import app.ralvarix.BitmapCallback;

public final class ThumbnailCallback implements BitmapCallback {
    public final ThumbnailLoader.ThumbnailTask task;

    public ThumbnailCallback(ThumbnailLoader.ThumbnailTask thumbnailTask) {
        this.task = thumbnailTask;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onErrorCode(long j, String str) {
        ThumbnailLoader.CacheSegment cacheSegment = new ThumbnailLoader.CacheSegment();
        cacheSegment.path = str;
        cacheSegment.time = j;
        ThumbnailLoader.ThumbnailTask thumbnailTask = this.task;
        thumbnailTask.segments.add(cacheSegment);
        for (ThumbnailLoader.ThumbnailRequest request : thumbnailTask.requests) {
            request.worker.requestProcess();
        }
    }

    @Override
    public final void onSuccess() {
        ThumbnailLoader.ThumbnailTask thumbnailTask = this.task;
        thumbnailTask.done = true;
        FrameCache frameCache = thumbnailTask.cache;
        if (frameCache != null) {
            // Cancelling the finished cache clears its queue and quits its handler looper.
            frameCache.cancel();
        }
        for (ThumbnailLoader.ThumbnailRequest request : thumbnailTask.requests) {
            request.worker.requestProcess();
        }
    }
}
