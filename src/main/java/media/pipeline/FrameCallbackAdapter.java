/*
 * Adapts frame-cache results to the editor's ThumbnailListener. onError receives a cache file name
 * such as "1500000.cache". It takes the part before the first dot as the frame time, decodes that
 * cached file and passes the time and bitmap to onThumbnail. onSuccess cancels the controller, and
 * onCancel does nothing.
 */
package media.pipeline;

import android.graphics.Bitmap;

import analytics2.ErrorEvent;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import time.EditorUtils;

import java.io.IOException;

/**
 * 将帧缓存结果转发给编辑器回调的适配器
 */
public final class FrameCallbackAdapter implements ResultListener {


    public final FrameCache controller;
    public final HuaweiVideoEditor.ThumbnailListener listener;

    @Override
    public final void onError(String fileName) {
        // 通过文件名取得时间戳，读取对应的缓存位图
        String frameTime = fileName.split("\\.")[0];
        Bitmap bitmap = null;
        try {
            bitmap = com.huawei.hms.videoeditor.sdk.util.FileUtils.decodeFile(controller.getCachePath(frameTime));
            listener.onThumbnail(Long.parseLong(frameTime), bitmap);
        } catch (IOException e) {
            controller.getTag();
            EditorUtils.appendIoErrorLog(e, EditorUtils.createBuilder("IOException :"));
            // A failed decode reports error "0" and calls onFailed(0), so no thumbnail is
            // delivered for that frame.
            if (listener != null) {
                ErrorEvent.reportError("0");
                listener.onFailed(0);
            }
        }
    }

    public FrameCallbackAdapter(FrameCache controller, HuaweiVideoEditor.ThumbnailListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public final void onSuccess() {
        controller.cancel();
    }

    @Override
    public final void onCancel() {
        return;
    }
}
