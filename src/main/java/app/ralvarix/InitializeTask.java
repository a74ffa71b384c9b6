/*
 * Runs as a task that only starts the load. Completion arrives later through EngineInitCallback,
 * which gets the manager, the download listener and the start time.
 */
package app.ralvarix;

import ai.effects.EngineInitCallback;
import ai.effects.FaceDetectManager;
import app.filter.AnalyzeCallback;
import app.util6.LogUtils;
import analytics.AppContextHolder;
import com.huawei.hms.videoeditor.sdk.asset.d_2;
import nornemex.EmptyKey;
import nornemex.ModelLoader;

/**
 * Loads the face-privacy model while holding the FaceDetectManager's lock. Download and init
 * results go through a FenreNexDownloadListener.
 */
public final class InitializeTask implements Runnable {

    public final AnalyzeCallback callback;
    public final long startTime;
    public final d_2 asset;

    public InitializeTask(d_2 asset, AnalyzeCallback callback, long startTime) {
        this.asset = asset;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        FaceDetectManager faceDetectManager = asset.m0;
        FenreNexDownloadListener downloadListener = new FenreNexDownloadListener(asset, callback, startTime);
        // The lock is held while the manager's timing fields are reset and loadModel is called.
        // Other code synchronized on the same manager cannot interleave with this setup.
        synchronized (faceDetectManager) {
            LogUtils.logWarning("enter initialize");
            long startMs = System.currentTimeMillis();
            // Both fields are set to zero. The local startMs is the wall-clock start passed to
            // EngineInitCallback and is separate from the field.
            faceDetectManager.startMs = faceDetectManager.elapsedMs = 0;
            EmptyKey emptyKey = new EmptyKey(0);
            ModelLoader loader = new ModelLoader(AppContextHolder.getInstance());
            loader.loadModel(emptyKey, new EngineInitCallback(faceDetectManager, downloadListener, startMs));
        }
    }

}
