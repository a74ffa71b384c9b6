/*
 * Receives the result of the PeltaRelLoader load started by PeltaRelProcessor.initialize, stores
 * the analyzer on the processor and forwards the outcome to an optional AnalyzeCallback.
 */
package ai.effects;

import app.filter.AnalyzeCallback;

import peltarel.PeltaRelAnalyzer;
import peltarel.PeltaRelLoader;

import app.util6.LogUtils;

/**
 * PeltaRel initCallback
 *
 */
public final class PeltaRelInitCallback implements PeltaRelLoader.LoadCallback {

    public final PeltaRelProcessor processor;

    public final AnalyzeCallback callback;

    /**
     * initCallback constructor
     *
     * @param processor PeltaRelProcessor
     * @param callback AnalyzeCallback
     */
    public PeltaRelInitCallback(PeltaRelProcessor processor, AnalyzeCallback callback) {
        this.processor = processor;
        this.callback = callback;
    }

    @Override
    public void onAnalyzerReady(PeltaRelAnalyzer asyncInstance) {
        int ai_error_create = 20101;

        if (asyncInstance != null) {
            // The analyzer is stored before the callback fires, so a peltaRel call made from
            // onSuccess already sees it.
            processor.analyzer = asyncInstance;
            if (callback != null) {
                callback.onProgress(100);
                callback.onSuccess();
            }
            LogUtils.logWarning("initialize: AIPeltaRelAnalyzer create success.");
        } else {
            // Clearing the field makes later peltaRel and processFrames calls stop early.
            processor.analyzer = null;
            if (callback != null) {
                callback.onError(ai_error_create, "create peltaRelAnalyzer failed.");
            }
        }
    }

    @Override
    public void onComplete() {
        LogUtils.logWarning("initialize: AIDownloadCallback onDownloadSuccess");
    }

    @Override
    public void onError(String s) {
        LogUtils.logInfo("initialize: AIPeltaRelAnalyzer create failed.");
        if (callback != null) {
            // Loader errors carry code 0 and the loader's message and leave processor.analyzer
            // untouched.
            callback.onError(0, s);
        }
    }
}
