/*
 * Handler bound to a given Looper that delivers cached thumbnails from the FrameCache output
 * queue. Message 101 drains outQueue and keeps only entries whose time lies inside the
 * start_time/end_time range in params. Each kept entry goes to the listener, with a decoded bitmap
 * first when withBitmap is set. When extraction is no longer active and the queue is empty, it
 * asks the controller to send the finish message. Message 102 clears the queue and cache names,
 * marks processing false, calls listener.onSuccess and cancels the controller.
 */
package media.pipeline;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ralvarix.BitmapCallback;
import analytics2.ErrorEvent;
import app.util6.LogUtils;
import time.EditorUtils;

import java.io.IOException;
import java.util.HashMap;

/**
 * 通过handler返回缩略图结果的类
 */
public final class ThumbnailHandler extends Handler {
    public final FrameCache controller;
    public final HashMap params;
    public final boolean withBitmap;
    public final BitmapCallback listener;

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 101: {
                // Entries still queued are drained even after processing stops or a cancel, so
                // frames already produced are delivered; only an idle, empty state leads to the
                // finish message.
                if ((controller.processing && !controller.cancelled) || controller.outQueue.size() > 0) {
                    while (controller.outQueue.peek() != null) {
                        String result = (String) controller.outQueue.poll();
                        if (result == null)
                            continue;
                        // 从结果获取时间戳，与开始结束时间对比是否在范围内
                        long frame_time = Long.parseLong(result);
                        // The params values must be boxed Long, since each Object is cast to long.
                        // Start and end are multiplied by 1000 before comparison: start 1000 and
                        // end 3000 accept frame times 1,000,000 to 3,000,000, and a negative end
                        // leaves the range open above.
                        long start = (long) params.get("start_time");
                        long end = (long) params.get("end_time");
                        Boolean is_valid_time = frame_time >= start * 1000 && (frame_time <= end * 1000 || end < 0);
                        if (is_valid_time) {
                            try {
                                if (withBitmap) {
                                    Bitmap bitmap = com.huawei.hms.videoeditor.sdk.util.FileUtils.decodeFile(controller.getCachePath(result));
                                    Long.parseLong(result);
                                    listener.onBitmapReady(bitmap);
                                }
                                String cacheFileName = controller.getCachePath(result);
                                listener.onErrorCode(Long.parseLong(result), cacheFileName);
                            } catch (IOException e) {
                                controller.getTag();
                                LogUtils.logInfo(EditorUtils.createBuilder("IOException :").append(e.getMessage()).toString());
                                ErrorEvent.reportError("0");
                                new IllegalAccessException("IO Exception");
                                listener.onCancel();
                            }
                        }
                    }
                } else {       // Extraction finished
                    // 发送完成的消息
                    controller.sendFinishMessage();
                }
                break;
            }
            case 102: {
                // 清空缓存
                controller.outQueue.clear();
                controller.processing = false;
                controller.cacheNames.clear();
                listener.onSuccess();
                controller.cancel();
                break;
            }
            default:
                controller.getTag();
                LogUtils.logError("getThumbnails  handleMessage run default case");
                break;
        }
    }

    public ThumbnailHandler(FrameCache controller, Looper loop, HashMap param, boolean bBitmap, ThumbnailCallback listener) {
        super(loop);
        this.controller = controller;
        this.params = param;
        this.withBitmap = bBitmap;
        this.listener = listener;
    }
}
