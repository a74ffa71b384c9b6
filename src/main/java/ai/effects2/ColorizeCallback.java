/*
 * Adapts the effect task's ProgressCallback to a colorization ResultCallback. Progress and errors
 * are forwarded, and a failure also sends an unsuccessful AiCallEvent. A result is forwarded
 * first, and then the elapsed time, the file size and the media dimensions of imagePath are
 * reported.
 */
package ai.effects2;

import api.ColorResultCallback;
import com.huawei.hms.videoeditor.ai.util.LogSanitizer;
import ai.features.ResultCallback;

public final class ColorizeCallback implements ProgressCallback {
    public final ResultCallback callback;

    public final long startTime;

    public final String imagePath;

    public final boolean isVideo;

    public ColorizeCallback(ColorResultCallback colorCallback, long startTime, String filePath,boolean isVideo) {
        this.callback = colorCallback;
        this.startTime = startTime;
        this.imagePath=filePath;
        this.isVideo=isVideo;
    }

    @Override
    public void onProgress(int progress) {
        callback.onProgress(progress);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        LogSanitizer.logDebug("onAICloudError: " + errorCode);
        callback.onError(errorCode, errorMsg);
        AiCallEvent.send("AiColor_Color", startTime, false);
    }

    @Override
    public void onMessage(String message) {
        LogSanitizer.logInfo(message);
    }

    @Override
    public void onResult(String result) {
        callback.onSuccess(result);
        // The duration runs from the startTime passed to the constructor; for example, 2000 ms to
        // 9500 ms gives 7500.
        long duration = System.currentTimeMillis() - startTime;
        long videoSize=MediaUtils.getFileSize(imagePath);
        // The first two entries are joined with "*" into one resolution string, so the array must
        // have at least two entries.
        String resolution[] = MediaUtils.getMediaSize(imagePath, isVideo);

        AiApiEvent.reportDetailed(true,"AiColor_Color", 0.0, "", 1, duration,
                resolution[0]+"*"+resolution[1],"" + videoSize);
        AiCallEvent.send("AiColor_Color", startTime, true);
    }

    @Override
    public void onComplete() {
    }

}
