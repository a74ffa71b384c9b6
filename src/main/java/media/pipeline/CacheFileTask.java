/*
 * Runnable that prepares the frame cache for one video path and starts filling it. It stores the
 * directory from controller.getCacheFile(path) on the shared FrameCache. It then reads the saved
 * batch info, converts the frame times held in params, and calls fillCache with the controller's
 * cacheNames. If the directory is null or an IOException is thrown, it reports error "0", logs,
 * and calls listener.onCancel; the listener hears nothing else on those paths.
 */
package media.pipeline;

import app.ralvarix.BitmapCallback;
import analytics2.ErrorEvent;
import app.util6.LogUtils;
import time.EditorUtils;

import java.io.IOException;
import java.util.HashMap;

/**
 * 提取缓存原始帧任务类
 */
public final class CacheFileTask implements Runnable {
    public final FrameCache controller;
    public final String path;
    public final BitmapCallback listener;
    public final HashMap params;

    @Override
    public final void run() {
        // 根据路径获取缓存目录
        try {
            controller.cacheDir = controller.getCacheFile(path);
            if (controller.cacheDir != null) {
                // 1、读取cache文件，Batch对象
                ThumbnailBatch batch = FrameCache.readCacheInfo(controller);
                // 2、转换抽帧参数中的时间
                FrameCache.convertFramesToTime(params);
                // 填充缓存，执行解码操作
                FrameCache.fillCache(controller, batch, path, controller.cacheDir, controller.cacheNames, params);
            } else {
                ErrorEvent.reportError("0");
                new IllegalStateException("Can Not Create CacheFile");
                listener.onCancel();
                controller.getTag();
                LogUtils.logInfo("Can not create cacheFile");
            }
        } catch (IOException e) {
            controller.getTag();
            LogUtils.logInfo(EditorUtils.createBuilder("IOException :").append(e.getMessage()).toString());
            ErrorEvent.reportError("0");
            new IllegalAccessException("IO Exception");
            listener.onCancel();
        }
    }

    public CacheFileTask(FrameCache controller, String path, ThumbnailCallback listener, HashMap params) {
        this.controller = controller;
        this.path = path;
        this.listener = listener;
        this.params = params;
    }
}
