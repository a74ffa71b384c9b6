package media.pipeline;

import reversal.ReverseTaskListener;

/**
 * The reversal's encoder callback: once the file is written, the reversal's listener hears how it
 * went (a failed reversal is told by the task itself).
 */
public final class EncoderCallback implements SkyWaterDetector.Callback {
    public final ReverseVideoTask task;

    public EncoderCallback(ReverseVideoTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long progress) {
    }

    @Override
    public void onFinished(boolean success, String message) {
        if (!task.hasError && task.listener instanceof ReverseTaskListener) {
            ((ReverseTaskListener) task.listener).onResult(success, message);
        }
    }
}
