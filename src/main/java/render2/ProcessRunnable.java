/*
 * Runs the read-and-write loop of one ExportRecorder. If it throws IllegalStateException or
 * IllegalArgumentException, the message is logged and, unless forceStop is set, passed with the
 * value 2 to the configured callback. The recorder is then interrupted and released. Other
 * exceptions propagate.
 */
package render2;

import app.util6.LogUtils;
import time.EditorUtils;

/**
 * 处理视频流数据
 */
public final class ProcessRunnable implements Runnable {
    public final ExportRecorder owner;

    /**
     * ProcessRunnable
     *
     * @param owner ExportRecorder
     */
    public ProcessRunnable(ExportRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            ExportRecorder.readAndWriteVideo(owner);
        } catch (IllegalStateException | IllegalArgumentException e) {
            LogUtils.logInfo(EditorUtils.createBuilder("process video data error:")
                .append(e.getMessage()).toString());
            if (!owner.forceStop) {
                ExportRecorder.CancelCallback callback = owner.config.callback;
                if (callback != null) {
                    ((com.huawei.hms.videoeditor.sdk.b_2.d_2) callback).a(2, e.getMessage());
                }
            }
            owner.interrupt();
            owner.release();
        }
    }
}
